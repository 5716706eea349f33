/*
 * Builds each list cell from the share targets. A reused cell is refilled; otherwise the layout
 * resource is inflated, and every cell gets the dialog's shared click listener. The target stored
 * as the tag is what that listener reads back to choose how to share.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.co.callalin.toy.android.ui.etc.NPShareDialog;

/**
 * One button per share target: its image, its name, and the target as the view's tag for the
 * dialog's click listener.
 */
public class ShareAdapter extends ArrayAdapter<NPShareDialog.ShareType> {
    final NPShareDialog dialog;
    final int resource;

    public ShareAdapter(NPShareDialog dialog, Context context, int resource, List<NPShareDialog.ShareType> shareTypes) {
        super(context, resource, shareTypes);
        this.dialog = dialog;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout resource must have a TextView at its root, because the cell is cast to one.
        TextView button = (TextView) (convertView != null ? convertView : View.inflate(getContext(), resource, null));
        NPShareDialog.ShareType shareType = getItem(position);
        // The target's image goes in the top slot, above its text; zero leaves the other three
        // sides empty.
        button.setCompoundDrawablesWithIntrinsicBounds(0, shareType.getResId(), 0, 0);
        // The text shown is the enum constant's name.
        button.setText(shareType.name());
        button.setTag(shareType);
        button.setOnClickListener(NPShareDialog.accessClickListener(dialog));
        return button;
    }
}
