/*
 * Makes the tapped filter the selection and rebinds the list so only it is outlined. It then
 * passes the index to the activity and logs the filter and the list size.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

public class FilterClickListener implements View.OnClickListener{

    public final int position;
    public final FilterAdapter adapter;

    public FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition=String.valueOf(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onItemSelected(position);

        Log.e("posi","onClick: "+position+"=="+adapter.filters.get(position).filter+"=>"+adapter.filters.size());
    }
}
