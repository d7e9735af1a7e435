/*
 * Manages one page of video cells as a RelativeLayout over a fixed pool of 16 cell views, placing
 * them in a grid from CellWindowPosition rectangles and mirroring selection, swap and maximize
 * state kept by the parent's WindowControlApi. initPageWindow must run first: it attaches the page
 * to the parent, builds the cell pool through getCellWindowArray and adds the border view, which
 * later layout calls need. Layout is done by writing each cell's layout params from the grid
 * rectangles; relayouts that must wait for measured sizes are posted to handler with codes 0, 1
 * and 2. Touches go through dispatchTouchEvent and dealSelecedEvent, which either change the
 * selection at once or schedule a delayed click on mClickHandler.
 */
package com.mm.uc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dahua.logmodule.LogHelperEx;
import com.mm.Api.WindowControlApi;

public class PageWindow extends RelativeLayout {

	/**
	 * Size of the cell pool; getCellWindowArray always builds this many cells and resetSplitMode
	 * rejects larger split counts.
	 */
	final int MAX_NUMBER = 16;
	/**
	 * Slots 0 to split-1 hold the cells shown on the current page; swapWindowPosition can reorder
	 * slots, so a cell is found by its position value rather than by slot.
	 */
	CellWindow mCellWindow[];
	int mPageIndex;
	/**
	 * Split count in effect before the latest resetSplitMode, used there to tell which slots are
	 * newly needed.
	 */
	int mPageCellNumber;
	private CellWidowBorder mCellWindowBorder;

	PlayWindow mParent;
	/**
	 * Grid rectangle calculator built for the current cell count and replaced whenever that count
	 * changes.
	 */
	CellWindowPosition mPosition;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, compared against by isMoving.
	 */
	float mDownX;
	float mDownY;

	public PageWindow(Context context) {
		super(context);
	}

	public PageWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * mParent is assigned before getCellWindowArray runs because that method reads the parent's
	 * resources, handler and policy. The first maxCellNumber cells are stopped and shown with only
	 * slot 0 focused; cells beyond that count are hidden.
	 */
	public boolean initPageWindow(PlayWindow parent, int index, int maxCellNumber) {
		parent.addView(this, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mParent = parent;
		mPageIndex = index;
		mPageCellNumber = maxCellNumber;

		mCellWindow = getCellWindowArray(maxCellNumber);
		mPosition = new CellWindowPosition(maxCellNumber);
		for (int i = 0; i < maxCellNumber; i++) {
			mCellWindow[i].stopVideo();
			mCellWindow[i].reloadToolbarResource();
			mCellWindow[i].showCellWindow();
			if (i == 0) {
				mCellWindow[i].showFocus();
			} else {
				mCellWindow[i].lostFocus();
			}
		}

		for (int i = maxCellNumber; i < CellWindowManager.getInstance().MAX_CELL_WINDOW_NUM; i++) {
			if (mCellWindow[i] != null) {
				mCellWindow[i].hideCellWindow();
			}
		}
		// Lays the cells out as a grid unless the page handle reports a maximized cell.
		setSplitModeInside(true);

		{
			// The border is added after the cells so it starts above them, then moved onto the
			// selected cell.
			mCellWindowBorder = new CellWidowBorder(getContext(), parent.getCustomResource().getCellBorderColor());
			addView(mCellWindowBorder);
			resetCellBorder();
		}

		return true;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	/**
	 * Returns false without changes for more than 16 cells. Slots at or above the previous count
	 * are attached if detached and initialized. Positions continue across pages: with current page
	 * 2 and 4 cells, slots 0 to 3 get positions 8 to 11. Slots past the new count are hidden and
	 * detached, then focus returns to slot 0 before the grid and border are redone.
	 */
	public boolean resetSplitMode(int cellNumber, int index) {
		if (cellNumber > MAX_NUMBER) {
			return false;
		}

		int lastCellNumber = mPageCellNumber;
		mPageCellNumber = cellNumber;
		mPosition = new CellWindowPosition(cellNumber);

		mPageIndex = index;

		int pagePos = mParent.getCurrentPage() * cellNumber;

		for (int i = 0; i < cellNumber; i++) {
			if (i >= lastCellNumber) {
				if (mCellWindow[i].getParent() == null) {
					addView(mCellWindow[i]);
				}
				mCellWindow[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
				mCellWindow[i].reloadToolbarResource();
			}

			mCellWindow[i].setPosition(pagePos + i);
			{
				mCellWindow[i].showCellWindow();
			}
		}

		for (int i = cellNumber; i < CellWindowManager.getInstance().MAX_CELL_WINDOW_NUM; i++) {
			if (mCellWindow[i] != null) {
				mCellWindow[i].hideCellWindow();
				removeView(mCellWindow[i]);
			}
		}
		for (int i = 0; i < cellNumber; i++) {
			if (i == 0) {
				mCellWindow[i].showFocus();
			} else {
				mCellWindow[i].lostFocus();
			}

			mCellWindow[i].refreshCellWindow();
		}
		resetPosition();
		resetCellBorder();
		return true;
	}

	/**
	 * Among the current split cells, hides every cell except window and sizes window to the
	 * parent's full width and height.
	 */
	private void doMaxCellWindow(CellWindow window) {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < SplitNum; i++) {
			if (mCellWindow[i] != window) {
				mCellWindow[i].hideCellWindow();
			} else {
				mCellWindow[i].showCellWindow();
			}
		}
		Rect rect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		setRelativeParam(window, rect);
	}

	protected void maxCellWin(CellWindow window) {
		// Bringing the cell to the front first keeps the enlarged cell drawn above its hidden
		// siblings.
		bringChildToFront(window);
		doMaxCellWindow(window);
		LogHelperEx.d("apptest", "VideoWindow max cell win");
		resetCellBorder();
	}

	/**
	 * Shows every split cell again and reselects window without notifying, then posts message 1 so
	 * the grid is rebuilt from measured sizes on a later pass of the message loop.
	 */
	protected void resumeCellWin(CellWindow window) {
		setSplitModeInside(false);
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < SplitNum; i++) {
			mCellWindow[i].showCellWindow();
		}
		setCellSelected(window, false);
		handler.sendEmptyMessage(1);
		LogHelperEx.d("apptest", "VideoWindow restore cell win");
		resetCellBorder();
	}

	/**
	 * Lays out the grid only when reset is true and no cell is maximized; always returns true.
	 */
	private boolean setSplitModeInside(boolean reset) {
		if (reset) {
			if (!mParent.getPageHandle().isMaxingCell()) {
				layoutScreenByDefault(0, 0, mParent.getWidth(), mParent.getHeight());
			}
		}
		return true;
	}

	protected CellWindow[] getCellWin() {
		return mCellWindow;
	}

	/**
	 * Count of cells the selection and focus loops walk: 1 while a cell is maximized, otherwise
	 * the split number.
	 */
	protected int getRealPageCellNumber() {
		if (!mParent.getPageHandle().isMaxingCell()) {
			return mParent.getPageHandle().getSplitNumber();
		}
		return 1;
	}

	public int getSelectedWindowIndex() {
		return mParent.getPageHandle().getSelectWinIndex();
	}

	/**
	 * Converts the cell's position to a window index, stores it as the selection, updates focus,
	 * reports index with the new position to the listener, and moves the border onto the cell.
	 */
	protected void onWindowUserClick(CellWindow win, int index, boolean notify_event) {
		int pos = win.getPosition();
		int winIndex = mParent.getPageHandle().getWinIndexByPostion(pos);
		mParent.getPageHandle().setSelectWinIndex(winIndex);
		setCellSelected(win, notify_event);
		mParent.getEventHandle().onCurrentSelecteChange(index, pos);
		layoutCellBorderWindow(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
	}

	/**
	 * While maximized only win is focused; otherwise win gains focus and every other cell within
	 * the real count loses it.
	 */
	protected int setCellSelected(CellWindow win, boolean notify) {
		if (mParent.getPageHandle().isMaxingCell()) {
			win.setFocusCell();
		} else {
			int count = getRealPageCellNumber();
			for (int i = 0; i < count; i++) {
				if (mCellWindow[i] == win) {
					mCellWindow[i].setFocusCell();
				} else {
					mCellWindow[i].lostFocusCell();
				}
			}
		}

		return 0;
	}

	public void resetCellBorder() {
		layoutCellBorderWindow(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
	}

	public void resetPosition() {
		layoutScreenByDefault(0, 0, mParent.getWidth(), mParent.getHeight());
	}

	/**
	 * Lays out immediately with the given size, then posts message 2 carrying the same size as
	 * Intent extras so the layout is repeated once the current pass has finished.
	 */
	public void forceLayout(int width, int height) {
		mForcusLayout = true;
		doForceLayout(width, height);
		{
			Message msg = new Message();
			msg.what = 2;
			msg.obj = new Intent().putExtra("width", width).putExtra("height", height);
			handler.sendMessage(msg);
		}
	}

	public void doForceLayout(int width, int height) {
		resetCellLayout(width, height);
		refreshAllCellWindow();
	}

	/**
	 * Uses the grid when no cell is maximized; otherwise the selected cell, looked up by position,
	 * is given the whole width and height.
	 */
	public void resetCellLayout(int width, int height) {
		if (!mParent.getPageHandle().isMaxingCell()) {
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);

			IWindow victor = getWindowByPosition(mParent.getPageHandle().getPositionByWinIndex(getSelectedWindowIndex()));
			setRelativeParam((CellWindow) victor, rect);
		}
	}

	/**
	 * Applies the grid rectangle of slot 1 for the parent's current size to win.
	 */
	protected void setWindowRelative(CellWindow win) {
		Rect rect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		LayoutParams relativeParam = getRelativeParam(win, mPosition.getCellWindowRect(1, rect));
		win.setLayoutParams(relativeParam);
	}

	protected CellWindow getCellWindowByWinIndex(int winIndex) {
		int position = mParent.getPageHandle().getPositionByWinIndex(winIndex);
		// Positions continue across pages, so the cell is looked up by its position rather than
		// used as an array index.
		CellWindow win = (CellWindow) getWindowByPosition(position);
		return win;
	}

	/**
	 * Returns without layout when the parent has no page handle; otherwise each split slot gets
	 * its grid rectangle within the given bounds.
	 */
	private void layoutScreenByDefault(int left, int top, int right, int bottom) {
		WindowControlApi api = mParent.getPageHandle();
		if (api == null) {
			return;
		}
		Rect rect = new Rect(left, top, right, bottom);
		for (int i = 0; i < api.getSplitNumber(); i++) {
			setRelativeParam(mCellWindow[i], mPosition.getCellWindowRect(i, rect));
		}
	}

	/**
	 * The API swaps first; the destination cell is then looked up while positions are still
	 * unchanged. Slots are position modulo split: with 4 cells, swapping position 5 into 6
	 * exchanges slots 1 and 2, and the moved cells get positions 6 and 5. Message 0 then relays
	 * the grid.
	 */
	protected void swapWindowPosition(int dest_pos, CellWindow src_cell) {
		int src_pos = src_cell.getPosition();
		mParent.getPageHandle().doSwapCell(src_pos, dest_pos);
		CellWindow dec_cell = (CellWindow) getWindowByPosition(dest_pos);
		mCellWindow[src_pos % mParent.getSplitNumber()] = dec_cell;
		dec_cell.setPosition(src_pos);
		mCellWindow[dest_pos % mParent.getSplitNumber()] = src_cell;
		src_cell.setPosition(dest_pos);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Scans all 16 cells, hidden ones included, and returns the first whose position matches; logs
	 * and returns null when none does.
	 */
	public IWindow getWindowByPosition(int position) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == position) {
				return mCellWindow[i];
			}
		}
		LogHelperEx.d("apptest", "PageWindow getWindowByPosition Error!!!");
		return null;
	}

	private RelativeLayout.LayoutParams getRelativeParam(Rect rect) {
		return getRelativeParam(null, rect);
	}

	/**
	 * A null rect gives zero-size params; otherwise the params take the rect's size and use its
	 * left and top as margins, with the same right and bottom margins setRelativeParam writes.
	 */
	private RelativeLayout.LayoutParams getRelativeParam(CellWindow win, Rect rect) {
		RelativeLayout.LayoutParams params;

		if (rect == null) {
			params = new RelativeLayout.LayoutParams(0, 0);
		} else {
			params = new RelativeLayout.LayoutParams(rect.right - rect.left, rect.bottom
					- rect.top);
			params.leftMargin = rect.left;
			params.topMargin = rect.top;
			params.rightMargin = -250;
			params.bottomMargin = -250;
		}
		return params;
	}

	/**
	 * Reuses the cell's existing params object when it has one, then passes the new width and
	 * height to the inner play view so it can resize.
	 */
	private void setRelativeParam(CellWindow win, Rect rect) {
		RelativeLayout.LayoutParams params;
		params = (RelativeLayout.LayoutParams) win.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(0, 0);
		}
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		params.rightMargin = -250;
		params.bottomMargin = -250;
		params.width = rect.right - rect.left;
		params.height = rect.bottom - rect.top;
		win.setLayoutParams(params);

		CellPlayWindow cell = win.getCellPlayWin();
		if (cell != null) {
			cell.restOpenImageView(params.width, params.height);
		}
	}

	/**
	 * Modes 1 and 2 return without change. Otherwise each index maps to slot index modulo split:
	 * with 4 cells, indices 4 to 7 show slots 0 to 3. Slots past the array length are skipped.
	 */
	public void showCellView(int fromIndex, int toIndex, int mReturnNormalWindow) {
		if (mReturnNormalWindow == 1
				|| mReturnNormalWindow == 2) {
			return;
		} else {
			for (int i = fromIndex; i < toIndex; i++) {
				int pos = i % mParent.getPageHandle().getSplitNumber();
				if (pos < mCellWindow.length) {
					mCellWindow[pos].showCellWindow();
				}
			}
		}
	}

	/**
	 * Visible cells whose position the API reports as empty lose their renderer and show the
	 * default view; focus is redrawn if the cell was in focus state.
	 */
	public void showEmptyCellView() {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < SplitNum; i++) {
			boolean isEmpty = mParent.getPageHandle().isCellEmpty(mCellWindow[i].getPosition());
			if (mCellWindow[i].getVisibility() == View.VISIBLE && isEmpty) {
				mCellWindow[i].hidePlayRander();
				mCellWindow[i].showDefaultView();
				if (mCellWindow[i].isShowFocusState()) {
					mCellWindow[i].showFocus();
				}
			}
		}
	}

	/**
	 * Walks split times page count indices but stops at the array length, so at most 16 slots are
	 * hidden.
	 */
	public void hideAllCellView(int mReturnNormalWindow) {
		if (mReturnNormalWindow == 1
				|| mReturnNormalWindow == 2) {
			return;
		} else {
			int SplitNum = mParent.getPageHandle().getSplitNumber();
			int pageCount = mParent.getPageHandle().getTotalPageNumber();
			for (int index = 0; index < SplitNum * pageCount; index++) {
				if (index < mCellWindow.length) {
					mCellWindow[index].hidePlayRander();
					mCellWindow[index].hideCellWindow();
				}
			}
		}
	}

	/**
	 * Clears cameras in the API, reinitializes the shown cells, renumbers slots from position 0,
	 * then emits the remove-all-camera event.
	 */
	public void clearCellWindow() {
		mParent.getPageHandle().clearCamera();
		int count = getRealPageCellNumber();
		for (int i = 0; i < count; i++) {
			mCellWindow[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
		}
		doResetCellPosition(0, mParent.getSplitNumber());
		mParent.getEventHandle().onEvent(IWindowListener.EventType.Event_Remove_All_Camera, "", "");
	}

	protected void refreshAllCellWindow() {
		int count = getRealPageCellNumber();
		for (int i = 0; i < count; i++) {
			mCellWindow[i].refreshCellWindow();
		}
	}

	/**
	 * The new array starts all null, so 16 cells are created, set GONE and given positions 0 to
	 * 15. Every child of this page is detached before the first cellCount cells are initialized
	 * and added, which requires mParent to be set.
	 */
	public CellWindow[] getCellWindowArray(int cellCount) {
		CellWindow[] array = new CellWindow[MAX_NUMBER];

		for (int i = 0; i < array.length; i++) {
			if (array[i] == null) {
				array[i] = new CellWindow(getContext());
				array[i].setVisibility(View.GONE);
				array[i].setPosition(i);
			}
		}

		detachAllViewsFromParent();
		for (int i = 0; i < cellCount; i++) {
			array[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
			if (array[i].getParent() == null) {
				addView(array[i]);
			}
		}

		return array;
	}

	protected CellWindowPosition getCellPosition() {
		return mPosition;
	}

	/**
	 * Returns quietly if no cell holds the selected window's position. While maximized, that cell
	 * is raised and maximized again; it is then focused without notifying.
	 */
	protected void notifyPageChange(int index) {
		int pos = mParent.getPageHandle().getPositionByWinIndex(index);
		CellWindow victor = (CellWindow) getWindowByPosition(pos);
		if (victor == null) {
			return;
		}
		if (mParent.getPageHandle().isMaxingCell()) {
			victor.bringToFront();
			doMaxCellWindow(victor);
		}

		setCellSelected(victor, false);
	}

	/**
	 * Columns per split: 1 gives 1, 4 gives 2, 6 and 9 give 3, 16 gives 4; any other count returns
	 * 0. A width of 1080 with 9 cells gives 360.
	 */
	private int getCellWidth(int width) {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		switch (SplitNum) {
			case 1:
				return width;
			case 4:
				return width / 2;
			case 9:
			case 6:
				return width / 3;
			case 16:
				return width / 4;
		}
		return 0;
	}

	/**
	 * Rows follow the same table as getCellWidth, so 6 cells also divide height by 3; other counts
	 * return 0.
	 */
	private int getCellHeight(int height) {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		switch (SplitNum) {
			case 1:
				return height;
			case 4:
				return height / 2;
			case 9:
			case 6:
				return height / 3;
			case 16:
				return height / 4;
		}
		return 0;
	}

	// Delivers a delayed single click once the finger is up, polling until then
	final Handler mClickHandler = new Handler() {
		// While the finger is still down the message is posted again every 100 ms with the same
		// cell and index, and the click fires only after bClickUp turns true.
		public void handleMessage(Message msg) {
			if (msg.what == clickMSG_ID) {
				if (bClickUp) {
					CellWindow win = (CellWindow) msg.obj;
					int index = msg.arg1;
					onWindowUserClick(win, index, true);
				} else {
					Message repost = new Message();
					repost.what = clickMSG_ID;
					repost.obj = msg.obj;
					repost.arg1 = msg.arg1;
					mClickHandler.sendMessageDelayed(repost, 100);
				}
			}
		}
	};
	/**
	 * False from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	boolean bClickUp = false;
	private static final int clickMSG_ID = 5;
	private static final int click_DelayTime = 400;

	/**
	 * Code 0 applies the grid or maximized layout at measured size, code 1 reruns the full forced
	 * layout at measured size, and code 2 uses the size carried in the Intent. Other codes change
	 * nothing but the border, which is placed after every message.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int width = mParent.getWidth();
			int height = mParent.getHeight();
			if (msg.what == 0) {
				width = mParent.getMeasuredWidth();
				height = mParent.getMeasuredHeight();
				needLayout(width, height);
			} else if (msg.what == 1) {
				width = mParent.getMeasuredWidth();
				height = mParent.getMeasuredHeight();
				doForceLayout(width, height);
			} else if (msg.what == 2) {
				Intent intent = (Intent) msg.obj;
				width = intent.getIntExtra("width", 0);
				height = intent.getIntExtra("height", 0);
				needLayout(width, height);
			}
			layoutCellBorderWindow(width, height);
		}
	};

	/**
	 * Movement counts once the squared distance from the down point exceeds 100; dx 6 and dy 8
	 * give exactly 100, which is not moving.
	 */
	boolean isMoving(MotionEvent ev) {
		float dx = ev.getRawX() - mDownX;
		float dy = ev.getRawY() - mDownY;
		if (dx * dx + dy * dy > 100) {
			return true;
		}
		return false;
	}

	public void cancelNotifyClick() {
		if (mClickHandler.hasMessages(clickMSG_ID)) {
			mClickHandler.removeMessages(clickMSG_ID);
		}
	}

	/**
	 * Any event with more than one pointer cancels a pending click. A single-pointer down records
	 * its location and runs selection, and a move past the threshold drops the pending click. When
	 * the parent's handler consumes the event the children never see it; otherwise they do, and
	 * true is returned so this page keeps receiving the gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() != 1) {
			cancelNotifyClick();
		} else {
			if (ev.getAction() == ev.ACTION_DOWN) {
				mDownX = ev.getRawX();
				mDownY = ev.getRawY();
				bClickUp = false;
				dealSelecedEvent(ev);
			} else if (ev.getAction() == ev.ACTION_MOVE) {
				if (isMoving(ev)) {
					if (mClickHandler.hasMessages(clickMSG_ID)) {
						mClickHandler.removeMessages(clickMSG_ID);
					}
				}
			} else if (ev.getAction() == ev.ACTION_UP || ev.getAction() == ev.ACTION_CANCEL) {
				bClickUp = true;
			}

			if (mParent.getEventHandle().dispatchTouchEvent(ev)) {
				// eat touch event, note return true;
				return true;
			}
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * False until the first onLayout, which then lays out the cells by hand.
	 */
	boolean bAddCellView = false;
	boolean mForcusLayout = false;

	/**
	 * Sets grid params and makes only the split cells visible, then lays out every non-gone child
	 * directly at its left and top margins with one uniform cell size from getCellWidth and
	 * getCellHeight.
	 */
	public void initAddCellView() {
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		int cellWidth = getCellWidth(width);
		int cellHeight = getCellHeight(height);

		Rect rect = new Rect(0, 0, width, height);
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (i < mParent.getPageHandle().getSplitNumber()) {
				mCellWindow[i].setLayoutParams(getRelativeParam(mCellWindow[i],
						mPosition.getCellWindowRect(i, rect)));
				mCellWindow[i].setVisibility(View.VISIBLE);
			} else {
				mCellWindow[i].setVisibility(View.GONE);
			}
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childLeft = 0;
				int childTop = 0;
				int childHeight = cellHeight;
				int childWidth = cellWidth;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child
						.getLayoutParams();
				childLeft = lp.leftMargin;
				childTop = lp.topMargin;
				child.requestLayout();
				child.layout(childLeft, childTop, (childLeft + childWidth), (childTop + childHeight));
			}
		}
	}

	/**
	 * Rewrites the cells' params and then calls layout on them at once instead of waiting for a
	 * layout pass.
	 */
	public void resetPostion() {
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		resetCellLayout(width, height);
		layoutAllCell(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isInEditMode()) {  // 预览模式
			return;
		}

		LogHelperEx.e("apptest", "page win onLayout " + changed + " " + l + " " + t + " " + r + " " + b);
		if (!bAddCellView) {
			bAddCellView = true;
			initAddCellView();
			handler.sendEmptyMessage(0);
		} else {
			if (mParent.getEventHandle().isDraging()) {
				return;
			}
			super.onLayout(changed, l, t, r, b);
		}

		mParent.getEventHandle().notifyMaxResume();
	}

	/**
	 * Slot index of win in the array, or -1 when it is not in it.
	 */
	public int getAbsolutePostion(CellWindow win) {
		for (int i = 0; i < mCellWindow.length; i++) {
			if (mCellWindow[i] == win) {
				return i;
			}
		}
		return -1;
	}

	public void layoutAllCell(int width, int height) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE && child instanceof CellWindow) {
				CellWindow win = (CellWindow) child;
				Rect rect = getCellRect(win, width, height);
				win.layout(rect.left, rect.top, rect.right, rect.bottom);
			}
		}
	}

	/**
	 * The whole area while a cell is maximized, otherwise the grid rectangle of the cell's slot.
	 */
	public Rect getCellRect(CellWindow win, int width, int height) {
		Rect rect = new Rect(0, 0, width, height);
		int index = getAbsolutePostion(win);
		if (mParent.getPageHandle().isMaxingCell()) {
			return rect;
		} else {
			rect = mPosition.getCellWindowRect(index, rect);

			return rect;
		}
	}

	/**
	 * Chooses between grid and full-size layout by mParent.isWindowMaximized, while
	 * resetCellLayout asks the page handle's isMaxingCell.
	 */
	private void needLayout(int width, int height) {
		if (!mParent.isWindowMaximized()) {
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);
			IWindow victor = getWindowByPosition(mParent.getPageHandle().getPositionByWinIndex(getSelectedWindowIndex()));
			setRelativeParam((CellWindow) victor, rect);
		}
	}

	/**
	 * Event time of the previous down; 0 before the first one.
	 */
	long mLastDownTime = 0;

	/**
	 * At most one visible cell is treated as hit; every other cell loses focus. A hit on a cell
	 * other than the selected one selects it at once. A hit on the selected cell cancels any
	 * pending click and, when the previous down came within 300 ms, returns without scheduling
	 * one; downs at 1000 and 1250 skip the second. On the very first down the gap is 0, so no
	 * click is scheduled. Otherwise a click is posted for 400 ms later.
	 */
	private void dealSelecedEvent(MotionEvent ev) {
		long now = ev.getEventTime();
		if (mLastDownTime == 0) {
			mLastDownTime = now;
		}

		boolean hited = false;
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < SplitNum; i++) {
			Rect rect = new Rect();
			mCellWindow[i].getHitRect(rect);
			if (!rect.contains((int) ev.getX(), (int) ev.getY()) || hited
					|| mCellWindow[i].getVisibility() != View.VISIBLE) {
				mCellWindow[i].lostFocusCell();
			} else {
				int select = mParent.getPageHandle().getSelectWinIndex();
				int currentPostion = mParent.getPageHandle().getPositionByWinIndex(select);
				int winIndex = mParent.getPageHandle().getWinIndexByPostion(mCellWindow[i].getPosition());

				if (mCellWindow[i].getPosition() != currentPostion) {
					onWindowUserClick(mCellWindow[i], currentPostion, true);
				} else {
					if (!mCellWindow[i].isShowFocusState()) {
						mCellWindow[i].showFocus();
					}

					if (mClickHandler.hasMessages(clickMSG_ID)) {
						mClickHandler.removeMessages(clickMSG_ID);
					}

					// a second quick tap on the selected cell does not trigger a click
					if (now - mLastDownTime < click_DelayTime * 0.75f) {
						mLastDownTime = now;
						return;
					}

					Message msg = new Message();
					msg.what = clickMSG_ID;
					msg.obj = mCellWindow[i];
					msg.arg1 = currentPostion;
					mClickHandler.sendMessageDelayed(msg, 400);
				}
				hited = true;
			}
		}
		mLastDownTime = now;
	}

	/**
	 * Asks the policy whether dec_cell was dropped on another visible cell, takes the first match,
	 * reads that cell's window index before the swap changes positions, and returns it; -1 when no
	 * cell matches.
	 */
	protected int trySwapWindow(CellWindow dec_cell) {
		CellWindow[] cellWin = getCellWin();
		int count = getRealPageCellNumber();
		for (int i = 0; i < count; i++) {
			int vis = cellWin[i].getVisibility();
			if (cellWin[i] != dec_cell && vis == View.VISIBLE) {
				boolean bOk = mParent.getPolicy().isWindowSwapEventHappen(cellWin[i], dec_cell);
				if (bOk) {
					int index = mParent.getPageHandle().getWinIndexByPostion(cellWin[i].getPosition());
					swapWindowPosition(cellWin[i].getPosition(), dec_cell);
					return index;
				}
			}
		}
		return -1;
	}

	/**
	 * Runs the same drop test as trySwapWindow without swapping and returns the target cell or
	 * null.
	 */
	protected CellWindow getDesSwapCell(CellWindow cell) {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		CellWindow[] cellWin = getCellWin();
		for (int i = 0; i < SplitNum; i++) {
			int vis = cellWin[i].getVisibility();
			if (cellWin[i] != cell && vis == View.VISIBLE) {
				boolean bOk = mParent.getPolicy().isWindowSwapEventHappen(cellWin[i], cell);
				if (bOk) {
					return cellWin[i];
				}
			}
		}

		return null;
	}

	/**
	 * Focuses dst and clears focus on every other cell, leaving src's focus state unchanged.
	 */
	protected void showMovingFocus(CellWindow src, CellWindow dst) {
		int count = getRealPageCellNumber();
		for (int i = 0; i < count; i++) {
			if (mCellWindow[i] == dst) {
				mCellWindow[i].setFocusCell();
			} else if (mCellWindow[i] != src) {
				mCellWindow[i].lostFocusCell();
			}
		}
	}

	/**
	 * Searches all 16 cells by position and returns that cell's display surface, or null.
	 */
	public SurfaceView getPositionView(int position) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == position) {
				return mCellWindow[i].getDispalyView();
			}
		}
		return null;
	}

	/**
	 * Only the current split slots are checked, so positions held by hidden slots are not found.
	 */
	public boolean isPositionExist(int position) {
		int SplitNum = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < SplitNum; i++) {
			if (mCellWindow[i].getPosition() == position) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot j gets position start plus j; start 8 and end 12 give slots 0 to 3 positions 8 to 11.
	 */
	public boolean doResetCellPosition(int start, int end) {
		for (int i = start, j = 0; i < end; i++, j++) {
			mCellWindow[j].setPosition(i);
		}

		return true;
	}

	/**
	 * Does nothing before initPageWindow creates the border. The selected position modulo the real
	 * cell count picks the grid slot: position 6 with 4 cells lands on slot 2. The border is
	 * invisible while a cell is maximized and is raised above the cells.
	 */
	public void layoutCellBorderWindow(int width, int height) {
		if (mCellWindowBorder == null) {
			return;
		}
		final Rect rect = new Rect(0, 0, width, height);
		int index = mParent.getPageHandle().getPositionByWinIndex(getSelectedWindowIndex());
		int postion = index % getRealPageCellNumber();
		final Rect rectRender = mPosition.getCellWindowRect(postion, rect);

		LayoutParams relativeParam = getRelativeParam(rectRender);
		mCellWindowBorder.setLayoutParams(relativeParam);
		mCellWindowBorder.setVisibility(mParent.getPageHandle().isMaxingCell() ? View.INVISIBLE : View.VISIBLE);
		mCellWindowBorder.bringToFront();
	}

	public boolean isWindowExist(int index) {
		return false;
	}
}
