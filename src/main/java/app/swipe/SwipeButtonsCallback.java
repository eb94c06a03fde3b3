/*
 * Lets RecyclerView rows be swiped left to uncover buttons painted on the canvas, and routes taps
 * on those buttons to their listeners. While a row is dragged, onChildDraw asks the subclass for
 * buttons once per adapter position, filters them, caches them and paints them from the row's
 * right edge; onSwiped then records the open row and its buttons. The touch listener feeds touches
 * on that row to a GestureDetector that asks each button whether it was hit, and a touch elsewhere
 * closes the row and queues it for a rebind. The constructor attaches the callback itself.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeButtonsCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Shared by every instance; each constructor overwrites it with 80 dp in pixels, e.g. 160 at
     * density 2.0.
     */
    public static int buttonWidth = 200;

    /**
     * Positions waiting for a rebind; the subclass built in the constructor refuses duplicates, so
     * a position is queued at most once.
     */
    public Queue<Integer> pendingRemoval;
    public RecyclerView recyclerView;
    public List<ActionButton> buttons;
    public GestureDetector gestureDetector;
    /**
     * Adapter position of the open row, or negative when none is open; the touch listener does
     * nothing while it is negative.
     */
    public int swipedPosition = -1;
    public float swipeThreshold = 0.5f;
    /**
     * Buttons are built once per adapter position in a swipe and reused on later frames.
     */
    public Map<Integer, List<ActionButton>> buttonsCache;

    /**
     * When set, onChildDraw casts it to GestioneVeicoliActivity, so any non-null provider must be
     * that activity.
     */
    public SwipeActionsProvider actionsProvider;

 public SwipeButtonsCallback(Context context, RecyclerView recyclerView, SwipeActionsProvider actionsProvider) {
        // no drag directions, swipe to the left only
        super(0, ItemTouchHelper.LEFT);

        buttonWidth = (int) (80f * context.getResources().getDisplayMetrics().density);

        if(actionsProvider!= null)
            this.actionsProvider = actionsProvider;
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.recyclerView.setOnTouchListener(touchListener);
        buttonsCache = new HashMap<>();

        pendingRemoval = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer object) {
                return (!contains(object)) && super.add(object);
            }
        };

        // attach the item touch helper to the recycler view
        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);
    }

    /**
     * Empties the queue in order, asking the adapter to rebind each non-negative position so its
     * row is drawn again.
     */
    public final synchronized void processPendingRemovals() {
        while (!pendingRemoval.isEmpty()) {
            int position = pendingRemoval.poll();
            if (position > -1) {
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    /**
     * Stops at the first button whose last drawn rectangle holds the tap, and reports the tap as
     * consumed either way; the events come from the RecyclerView's own touch listener, matching
     * the space of the rectangles painted on its canvas.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean isClickConsumed = false;
            for (ActionButton button : buttons) {
                if (button.onClick(e.getX(), e.getY()))
                    isClickConsumed = true;
                if (isClickConsumed) break;
            }
            return true;
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Only the vertical position is tested, screen coordinates against the row's visible
            // rectangle: a down, up or move within the open row's height goes to the gesture
            // detector, any other one closes the row.
            if (swipedPosition < 0) return false;
            Point point = new Point((int) event.getRawX(), (int) event.getRawY());
            final RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(
                    swipedPosition);
            // If the open row has no view holder, for instance after scrolling away, the touch is
            // ignored and the row stays recorded as open.
            if(swipedViewHolder== null) return false;
            final View swipedItem = swipedViewHolder.itemView;
            final Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);

            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_MOVE) {
                if (rect.top < point.y && rect.bottom > point.y) {
                    gestureDetector.onTouchEvent(event);
                } else {
                    pendingRemoval.add(swipedPosition);
                    swipedPosition = -1;
                    processPendingRemovals();
                }
            }
            // Returning false leaves the RecyclerView's own scrolling and swipe handling to run as
            // usual.
            return false;
        }
    };

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // no drag directions
        return false;
    }

    /**
     * A new swipe drops the cached buttons, so they are built again from the adapter's data as it
     * is now (rows may have been removed, added or changed since).
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) buttonsCache.clear();
    }

    /**
     * The swiped row stays open: its position arms the touch listener, and the buttons drawn for
     * it are the ones a tap is offered to.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        swipedPosition = viewHolder.getAdapterPosition();
        buttons = buttonsCache.get(swipedPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        View itemView = viewHolder.itemView;

        // A holder with no adapter position closes the open row and returns before super, so this
        // frame does not move the view.
        if (pos < 0) {
            swipedPosition = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A negative dX is a leftward drag; other frames only get the default translation.
            if (dX < 0) {
                List<ActionButton> buttons = new ArrayList<>();
                if (!buttonsCache.containsKey(pos)) {
                    instantiateUnderlayButtons(viewHolder, buttons);
                    // count follows each button's original index, removed ones included, so only
                    // the button the subclass added second is checked.
                    int count = -1;
                    Iterator<ActionButton> iterator = buttons.iterator();

                    while (iterator.hasNext()) {
                        count = count +1;

                        ActionButton btn = iterator.next();
                        if(actionsProvider!= null){
                            GestioneVeicoliActivity activity = (GestioneVeicoliActivity) actionsProvider;
                            boolean remove = false;

                            // the second button is shown only for associated vehicles
                            if(1 == count){
                                // The second button is removed only when the vehicle list holds an
                                // entry at pos that is not associated; with no adapter, no list or
                                // pos out of range it is kept.
                                if(activity.vehicleAdapter!= null && activity.vehicleAdapter.vehicles!= null && activity.vehicleAdapter.vehicles.size() > pos){
                                    boolean associated = activity.vehicleAdapter.vehicles.get(pos).getAssociato();
                                    remove = !associated;
                                }
                            }

                            if(remove) {
                                iterator.remove();
                            }
                        }
                    }

                    // Kept until the next swipe starts, when onSelectedChanged clears the map.
                    buttonsCache.put(pos, buttons);
                } else {
                    buttons = buttonsCache.get(pos);
                }

                // Scales the drag so a full-width swipe moves the row by the buttons' total width:
                // with 2 buttons, buttonWidth 160 and a 1080 px row, dX of -540 becomes 2 * -540 *
                // 160 / 1080 = -160.
                dX = buttons.size() * dX * buttonWidth / itemView.getWidth();
                float offset = itemView.getRight();
                // Each button gets an equal share of the uncovered width, 80 px in that example,
                // laid out from the right edge leftward, so the first button is the rightmost.
                float offsetDX = -1 * dX / buttons.size();
                for (ActionButton button : buttons) {
                    RectF rect = new RectF(offset - offsetDX, itemView.getTop(), offset, itemView.getBottom());
                    button.onDraw(c, rect, pos);
                    offset = offset - offsetDX;
                }
            }
        }


        // super translates the row by the scaled dX, keeping it aligned with the painted buttons.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public abstract void instantiateUnderlayButtons(RecyclerView.ViewHolder viewHolder, List<ActionButton> underlayButtons);

    public interface SwipeActionsProvider {}

    public interface ButtonClickListener {
        void onClick(int pos);
    }

    public static class ActionButton {
        public Context context;
        public String title;
        public int color;
        public RectF buttonRect;
        public ButtonClickListener listener;
        public int position;

        /**
         * A title resource id of 0 gives an empty title; buttonRect and position are filled in by
         * onDraw.
         */
        public ActionButton(Context context, int titleResourceId, int position, int colorResourceId, ButtonClickListener listener) {
            this.context = context;
            this.title = titleResourceId!= 0 ? context.getString(titleResourceId) : "";
            this.color = ContextCompat.getColor(this.context, colorResourceId);
            this.listener = listener;
        }

        /**
         * Passes the adapter position of the last draw to the listener when the point lies inside
         * the last drawn rectangle.
         */
        public boolean onClick(float x, float y) {
            if (buttonRect != null && buttonRect.contains(x, y)) {
                listener.onClick(position);
                return true;
            }
            return false;
        }

        void onDraw(Canvas c, RectF rectF, int pos) {
            Paint p = new Paint();

            p.setColor(color);
            c.drawRect(rectF, p);

            p.setColor(Color.WHITE);
            p.setTextSize(12f * context.getResources().getDisplayMetrics().density);
            Rect r = new Rect();
            float cHeight = rectF.height();
            float cWidth = rectF.width();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(title, 0, title.length(), r);
            // Centres the text's bounding box in the rectangle: for a 160 by 100 rectangle and
            // bounds 60 wide, 20 high, left 2 and bottom 4, x = 80 - 30 - 2 = 48 and y = 50 + 10 -
            // 4 = 56.
            float x = cWidth / 2f - r.width() / 2f - r.left;
            float y = cHeight / 2f + r.height() / 2f - r.bottom;
            c.drawText(title, rectF.left + x, rectF.top + y, p);

            // Stored after drawing so onClick tests taps against where the button was last
            // painted.
            buttonRect = rectF;
            position = pos;
        }
    }
}
