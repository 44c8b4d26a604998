package com.lanletia.timesheet.presenter;

/**
 * Declares an empty class; serializing it gives an object with no fields.
 */
public class CreateTimeSheetBody {
}
