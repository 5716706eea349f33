/*
 * One-method callback interface; implementers receive the migration code as a plain String.
 */
package kr.co.callalin.toy.android.ui.backup.view;

/**
 * Told the code in the restore view's fields when its restore button is pressed.
 */
public interface RestoreButtonClickListener {
    void onRestoreButtonClick(String migrationCode);
}
