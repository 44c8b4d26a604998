/*
 * Adds nothing to its parent; the separate type only marks which of the two sync calls a body
 * belongs to.
 */
package com.lanletia.timesheet.presenter;

import com.lanletia.models.TimeCard;

import java.util.List;

/**
 * The same body as SyncTimeCardsBody, sent to the reset route: the cards to remove.
 */
public class SyncDeletedTimeCardsBody extends SyncTimeCardsBody {

    public SyncDeletedTimeCardsBody(List<TimeCard> timecards) {
        super(timecards);
    }
}
