/*
 * Adds nothing to SuccessResponse; both sync calls parse into it.
 */
package com.lanletia.timesheet.presenter;

import com.lanletia.models.SuccessResponse;

public class UpdateTimeCardResponse extends SuccessResponse {
}
