/*
 * Reports single taps on RecyclerView items. Each event passes through a GestureDetector whose
 * onSingleTapUp returns true; when that fires over a child, the listener gets the child and its
 * adapter position. The interceptor always returns false, so the RecyclerView and its children
 * still handle every event.
 */
package app.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TouchInterceptor implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public TouchInterceptor(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent event) {

        View childView = rv.findChildViewUnder(event.getX(), event.getY());
        if(childView != null && listener != null && gestureDetector.onTouchEvent(event)) {
            // The adapter position can be RecyclerView.NO_POSITION (-1) for a child that is
            // leaving the adapter.
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
