/*
 * Toggles every row of owner.boxAdapter between all checked and all unchecked, choosing the
 * direction from the button's current label. It keeps selectedCount equal to the number of checked
 * rows. The delete action is enabled only after checking all rows.
 */
package com.talnevio.ring.activity;

import android.view.View;

/** 全选/取消全选按钮点击监听器。 */
class SelectAllClickListener2 implements View.OnClickListener {

    final MyRingtoneBoxActivity owner;

    SelectAllClickListener2(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The label text alone decides the branch. For example, with 5 rows a label of 全选 checks
        // all 5 and sets selectedCount to 5.
        if ("全选".equals(owner.selectAllText.getText().toString())) {

            for (int i = 0; i < owner.boxAdapter.getCheckedStates().length; i++) {
                owner.boxAdapter.getCheckedStates()[i] = true;
            }

            owner.boxAdapter.setSelectedCount(owner.boxAdapter.getCheckedStates().length);
            owner.boxAdapter.setMultiChoice(false);
            owner.boxAdapter.notifyDataSetChanged();
            owner.setDeleteDisabled(false);
            owner.updateSelectAllText(true);
        } else {

            for (int i = 0; i < owner.boxAdapter.getCheckedStates().length; i++) {
                owner.boxAdapter.getCheckedStates()[i] = false;
            }

            // Unchecking everything sets the count to 0 and disables delete, and
            // updateSelectAllText(false) switches the label back.
            owner.boxAdapter.setSelectedCount(0);
            owner.boxAdapter.setMultiChoice(false);
            owner.boxAdapter.notifyDataSetChanged();
            owner.setDeleteDisabled(true);
            owner.updateSelectAllText(false);
        }
    }
}
