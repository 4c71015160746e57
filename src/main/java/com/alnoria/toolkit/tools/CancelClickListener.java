package com.alnoria.toolkit.tools;

import android.content.DialogInterface;

/** The negative button of a confirmation dialog: closes it. The number tells which dialog it serves. */
public class CancelClickListener implements DialogInterface.OnClickListener {

	private final int dialogId;

	public CancelClickListener(int dialogId) {
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
