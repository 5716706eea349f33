/*
 * Adapts a list of NXPAdInformationItem into rows of a label and a switch. The list is kept by
 * reference, so the caller's changes show once notifyDataSetChanged runs. A flip does not change
 * the item: it only reports the button and item to the listener, and the stored state changes
 * through toggleSwitch.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callalin.npaccount.R;

import java.util.List;

import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;

/**
 * Rows of a label and a switch, drawn from the items the screen holds. A flipped switch goes to
 * the item click listener; the row shows the item's state again when the list is redrawn.
 */
public class NXPAdInformationListAdapter<T extends NXPAdInformationItem> extends BaseAdapter {

    public interface ItemClickListener {
        void onClickItem(CompoundButton button, NXPAdInformationItem item);
    }

    private final Context context;
    private final List<T> items;
    private ItemClickListener listener;

    public NXPAdInformationListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the item back to the state before the user flipped it, and redraws.
     */
    public void toggleSwitch(NXPAdInformationItem item) {
        // Inverts the stored flag, e.g. an item held as checked becomes unchecked, and
        // notifyDataSetChanged rebinds every visible row to the stored states.
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; inflating with a null parent drops the root's
        // layout attributes from the XML.
        View row = convertView != null ? convertView : View.inflate(context, R.layout.nxp_ad_information_item, null);
        final T item = getItem(position);
        ((TextView) row.findViewById(R.id.adInformationLabel)).setText(item.getLabel());
        CompoundButton button = row.findViewById(R.id.adInformationSwitch);
        // The old listener, bound to the item this recycled row last showed, is cleared first so
        // that setChecked below does not report a flip for that item.
        button.setOnCheckedChangeListener(null);
        button.setChecked(item.isChecked());
        button.setEnabled(item.isEnabled());
        // Attached after setChecked, so binding does not fire it; later changes report this row's
        // item.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onClickItem(buttonView, item);
                }
            }
        });
        return row;
    }
}
