package com.lanbeto.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 富文本编辑器: the served jp.wasabeef RichEditor (a WebView on its assets' editor.html), under the
 * names the app's screens use. getHtml() answers with the content last set or reported by the page.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    /** Called once the editor page has loaded, with true when it is the editor's own page. */
    public interface OnInitialLoadListener extends AfterInitialLoadListener {
    }

    /** Called with the state text and the active decorations when the selection's style changes. */
    public interface OnStateChangeListener extends OnDecorationStateListener {
    }

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 1 to 6 make the block a heading; 0 turns it back into a paragraph. */
    @Override
    public void setHeading(int heading) {
        if (heading == 0) {
            exec("javascript:document.execCommand('formatBlock', false, '<p>');");
        } else {
            super.setHeading(heading);
        }
    }
}
