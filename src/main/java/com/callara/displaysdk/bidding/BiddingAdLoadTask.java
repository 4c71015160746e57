/*
 * Packages a bidding outcome as a Runnable so it can be posted and delivered later. One
 * constructor carries a successful response and the other an exception, and run reports whichever
 * one was stored.
 */
package com.callara.displaysdk.bidding;

import com.callara.displaysdk.exception.SASException;

public final class BiddingAdLoadTask implements Runnable {
    public final int kind;
    public final SASBiddingManager manager;
    public final Object payload;

    /**
     * Sets kind 0 so that run casts the payload back to a response and reports a successful load.
     */
    public BiddingAdLoadTask(SASBiddingManager manager, SASBiddingAdResponse response) {
        this.kind = 0;
        this.manager = manager;
        this.payload = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SASBiddingManager$loadAd$2.notifyAdLoaded(this.manager, (SASBiddingAdResponse) this.payload);
                return;
            default:
                SASBiddingManager$loadAd$2.notifyAdFailed((SASException) this.payload, this.manager);
                return;
        }
    }

    public BiddingAdLoadTask(SASException exception, SASBiddingManager manager) {
        // Kind 1 makes run cast the payload to SASException and report the failure.
        this.kind = 1;
        this.payload = exception;
        this.manager = manager;
    }
}
