/*
 * Callback for when a list item's check state changes at a given position.
 */
package com.yz.note.callback;

public interface OnCheckChangeListener {
    void onCheckChange(int position, boolean isChecked);
}
