package com.lanbeto.app.broadcast;

import java.util.List;

/** Picks, of the radio picker's items, the one nearest the centre. */
public class TvCastPositionHelper {
    public static class CenterScoreItem {
        public int position;
        /** from the picker's centre, in pixels */
        public int distance;

        public CenterScoreItem(int position, int distance) {
            this.position = position;
            this.distance = distance;
        }
    }

    /** The item with the smallest distance (the first of equals). */
    public static CenterScoreItem findNearestCenter(List<CenterScoreItem> items) {
        CenterScoreItem nearest = items.get(0);
        for (CenterScoreItem item : items) {
            if (item.distance < nearest.distance) {
                nearest = item;
            }
        }
        return nearest;
    }
}
