/*
 * Fragment pager adapter backed by a Cursor, with each row becoming one page. It records the
 * cursor's _id for every fragment it instantiates, so that getItemPosition can later translate
 * that id to a position through positionMap. A null cursor yields an empty adapter. Subclasses
 * build each page in newFragment, with the cursor already moved to the matching row.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
    protected Context context;
    protected Cursor cursor;
    protected HashMap fragmentIds = new HashMap();
    protected int idColumn;
    protected SparseIntArray positionMap;
    protected boolean cursorValid;

    public abstract Fragment newFragment(Cursor cursor);

    public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);
        boolean valid;
        if (cursor != null) {
            valid = true;
        } else {
            valid = false;
        }
        this.cursor = cursor;
        this.cursorValid = valid;
        this.context = context;
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no _id column.
        this.idColumn = valid ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forgets the fragment's id, so the map holds only fragments that are currently
        // instantiated.
        this.fragmentIds.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.cursorValid ? this.cursor.getCount() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (this.cursorValid) {
            // The cursor is positioned before newFragment so that the subclass reads the requested
            // row.
            this.cursor.moveToPosition(position);
            return newFragment(this.cursor);
        }
        return null;
    }

    /**
     * Returns the row's _id when the cursor can reach the position, and the position itself
     * otherwise. FragmentPagerAdapter uses this id to name and find existing fragments.
     */
    public long getItemId(int position) {
        if (this.cursorValid && this.cursor.moveToPosition(position)) {
            return this.cursor.getInt(this.idColumn);
        }
        return position;
    }

    /**
     * An unknown fragment, or a null positionMap, gives POSITION_NONE, which makes the pager drop
     * the page. Otherwise the stored id is looked up, with POSITION_NONE as the default.
     */
    @Override
    public int getItemPosition(Object object) {
        Object frId = this.fragmentIds.get(object);
        if (frId == null || this.positionMap == null) {
            return POSITION_NONE;
        }
        return this.positionMap.get(((Integer) frId).intValue(), POSITION_NONE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!this.cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (this.cursor.moveToPosition(position)) {
            int frId = this.cursor.getInt(this.idColumn);
            Object fragment = super.instantiateItem(container, position);
            this.fragmentIds.put(fragment, Integer.valueOf(frId));
            return fragment;
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
    }
}
