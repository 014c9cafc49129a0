/*
 * Mirrors the tutorial check box into the owning fragment's checked flag on every click.
 */
package com.samsung.android.chartbuilder.view.tutorial;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    final TutorialDialogFragment owner;

    CheckBoxClickListener(TutorialDialogFragment tutorialDialogFragment) {
        this.owner = tutorialDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        // A check box toggles before its click listener runs, so this reads the new state.
        if(this.owner.checkBox.isChecked()) {
            this.owner.checked = true;
        } else {
            this.owner.checked = false;
        }
    }
}
