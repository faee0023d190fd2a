/*
 * Runs a rich-text editing screen: it loads HTML from the launch arguments into a RichEditor, lets
 * the user format it from a toolbar, and builds a ContentChangedEvent carrying the final HTML when
 * the activity is destroyed. readArguments fills isLive, title and publishContent before initView
 * reads them to hide or show the background-colour button and seed the editor. onClick is the one
 * Butter Knife handler for every toolbar view. It flips per-button flags, calls the matching
 * RichEditor command and swaps the button image. The style, colour and background-colour buttons
 * toggle three sub-panels so that at most one stays open. A text-change listener caps the
 * plain-text length by restoring lastText.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.founder.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.lanbeto.app.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.news.util.KeyboardHelper;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.app.view.RichEditor;
import com.lanbeto.app.widget.HtmlTextUtils;
import com.lanbeto.app.widget.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：公告、直播类编辑页面.
 */

public class ArticalPublishContentActivity extends BaseActivity implements RichEditor.OnStateChangeListener {
    /**
     * Butter Knife binds these views from the layout returned by getLayoutId; every handler below
     * dereferences them, so they must be bound before any callback runs.
     */
    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.ll_head_size)
    LinearLayout llHeadSize;
    @BindView(R.id.ll_align)
    LinearLayout llAlign;
    @BindView(R.id.ll_bold_italic_underline)
    LinearLayout llBoldItalicUnderline;
    /**
     * The main formatting bar; onClick checks its visibility to choose between the quick and the
     * delayed way of opening a sub-panel, and the length cap in initView hides it.
     */
    @BindView(R.id.ll_edit_operation)
    LinearLayout llEditOperation;
    /**
     * Sub-panel holding the bold/italic/underline, heading and alignment buttons; opened and
     * closed by the imgbtn_artical_typeface_style button.
     */
    @BindView(R.id.ll_typeface_more)
    LinearLayout llTypefaceMore;
    @BindView(R.id.imgbtn_artical_typeface_style_bold)
    ImageButton imgbtnArticalTypefaceStyleBold;
    @BindView(R.id.imgbtn_artical_typeface_style_italic)
    ImageButton imgbtnArticalTypefaceStyleItalic;
    @BindView(R.id.imgbtn_artical_typeface_style_underline)
    ImageButton imgbtnArticalTypefaceStyleUnderline;
    @BindView(R.id.imgbtn_artical_typeface_style_heading1)
    ImageButton imgbtnArticalTypefaceStyleHeading1;
    @BindView(R.id.imgbtn_artical_typeface_style_heading2)
    ImageButton imgbtnArticalTypefaceStyleHeading2;
    @BindView(R.id.imgbtn_artical_typeface_style_heading3)
    ImageButton imgbtnArticalTypefaceStyleHeading3;
    @BindView(R.id.imgbtn_artical_typeface_style_heading4)
    ImageButton imgbtnArticalTypefaceStyleHeading4;
    @BindView(R.id.imgbtn_artical_typeface_style_heading5)
    ImageButton imgbtnArticalTypefaceStyleHeading5;
    @BindView(R.id.imgbtn_artical_typeface_style_align_left)
    ImageButton imgbtnArticalTypefaceStyleAlignLeft;
    @BindView(R.id.imgbtn_artical_typeface_style_align_center)
    ImageButton imgbtnArticalTypefaceStyleAlignCenter;
    @BindView(R.id.imgbtn_artical_typeface_style_align_right)
    ImageButton imgbtnArticalTypefaceStyleAlignRight;
    @BindView(R.id.imgbtn_artical_insert_image)
    ImageButton imgbtnArticalInsertImage;
    @BindView(R.id.imgbtn_artical_insert_vedio)
    ImageButton imgbtnArticalInsertVedio;
    @BindView(R.id.imgbtn_artical_insert_link)
    ImageButton imgbtnArticalInsertLink;
    @BindView(R.id.imgbtn_artical_typeface_style)
    ImageButton imgbtnArticalTypefaceStyle;
    @BindView(R.id.imgbtn_artical_typeface_color)
    ImageButton imgbtnArticalTypefaceColor;
    @BindView(R.id.imgbtn_artical_typeface_bg_color)
    ImageButton imgbtnArticalTypefaceBgColor;
    @BindView(R.id.imgbtn_artical_show_keyboard)
    ImageButton imgbtnArticalShowKeyboard;
    /**
     * Sub-panel of text-colour swatches, toggled by the imgbtn_artical_typeface_color button.
     */
    @BindView(R.id.ll_typeface_color_more)
    LinearLayout llTypefaceColorMore;
    /**
     * Swatches 1 to 10 map in order to entries 0 to 9 of R.array.artical_typeface_colors through
     * setTypefaceColor.
     */
    @BindView(R.id.img_typeface_color1)
    ImageView imgTypefaceColor1;
    @BindView(R.id.img_typeface_color2)
    ImageView imgTypefaceColor2;
    @BindView(R.id.img_typeface_color3)
    ImageView imgTypefaceColor3;
    @BindView(R.id.img_typeface_color4)
    ImageView imgTypefaceColor4;
    @BindView(R.id.img_typeface_color5)
    ImageView imgTypefaceColor5;
    @BindView(R.id.img_typeface_color6)
    ImageView imgTypefaceColor6;
    @BindView(R.id.img_typeface_color7)
    ImageView imgTypefaceColor7;
    @BindView(R.id.img_typeface_color8)
    ImageView imgTypefaceColor8;
    @BindView(R.id.img_typeface_color9)
    ImageView imgTypefaceColor9;
    @BindView(R.id.img_typeface_color10)
    ImageView imgTypefaceColor10;
    /**
     * Swatches 1 to 10 map in order to entries 0 to 9 of R.array.artical_typeface_bg_colors
     * through setTypefaceBgColor.
     */
    @BindView(R.id.img_typeface_bg_color1)
    ImageView imgTypefaceBgColor1;
    @BindView(R.id.img_typeface_bg_color2)
    ImageView imgTypefaceBgColor2;
    @BindView(R.id.img_typeface_bg_color3)
    ImageView imgTypefaceBgColor3;
    @BindView(R.id.img_typeface_bg_color4)
    ImageView imgTypefaceBgColor4;
    @BindView(R.id.img_typeface_bg_color5)
    ImageView imgTypefaceBgColor5;
    @BindView(R.id.img_typeface_bg_color6)
    ImageView imgTypefaceBgColor6;
    @BindView(R.id.img_typeface_bg_color7)
    ImageView imgTypefaceBgColor7;
    @BindView(R.id.img_typeface_bg_color8)
    ImageView imgTypefaceBgColor8;
    @BindView(R.id.img_typeface_bg_color9)
    ImageView imgTypefaceBgColor9;
    @BindView(R.id.img_typeface_bg_color10)
    ImageView imgTypefaceBgColor10;
    /**
     * Sub-panel of background-colour swatches, toggled by the imgbtn_artical_typeface_bg_color
     * button.
     */
    @BindView(R.id.ll_typeface_bg_color_more)
    LinearLayout llTypefaceBgColorMore;

    private boolean fontToolbarVisible = true;
    /**
     * Local guesses of the editor's formatting state. Each flips on every tap of its button and
     * only chooses the pressed or normal image; nothing in this class reads the editor's real
     * state back into them.
     */
    private boolean boldActive = false;
    private boolean italicActive = false;
    private boolean underlineActive = false;
    private boolean alignLeftActive = false;
    private boolean alignCenterActive = false;
    private boolean alignRightActive = false;
    /**
     * headingNActive records that heading N was the last level applied from its button, so the
     * next tap on that button sends level 0 instead of N. Tapping any other heading button clears
     * the flag. The Selected twins are only ever cleared in this class.
     */
    private boolean heading1Selected = false;
    private boolean heading1Active = false;
    private boolean heading2Selected = false;
    private boolean heading2Active = false;
    private boolean heading3Selected = false;
    private boolean heading3Active = false;
    private boolean heading4Selected = false;
    private boolean heading4Active = false;
    private boolean heading5Selected = false;
    private boolean heading5Active = false;
    /**
     * Set true whenever a colour or style tap closes all three sub-panels, and false when one is
     * opened through the delayed path.
     */
    private boolean moreMenuHidden = true;
    /**
     * Read from the "isLive" argument, false when absent; when true initView hides the
     * background-colour button.
     */
    private boolean isLive = false;
    /**
     * Taken from the "title" argument, defaulting to an empty string when the key is missing.
     */
    public String title = "";
    private boolean pendingFlag = false;
    protected String columnId = "43";
    /**
     * Created in initView from the editor, so it is null until initView has run; the show-keyboard
     * button relies on it.
     */
    protected KeyboardHelper keyboardHelper;

    /**
     * HTML from the "articalPublishContent" argument, null when the key is missing; initView loads
     * it only when non-empty, and the length-cap listener falls back to it.
     */
    private String publishContent;
    /**
     * Compared against the request code in onActivityResult.
     */
    protected int imageRequestCode = 1001;
    protected int videoRequestCode = 1002;
    private int currentIndex = 0;
    private List<RichEditor.Type> activeTypes = new ArrayList<>();
    /**
     * The last editor HTML that was within the length cap; the text-change listener writes it back
     * into the editor when a change goes over the cap.
     */
    private String lastText = "";

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artical_publish_content;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // arguments must be non-null here; getBoolean returns false for a missing key, and
        // getString without a default returns null, which initView tolerates through
        // StringUtils.isEmpty.
        this.isLive = arguments.getBoolean("isLive");
        this.title = arguments.getString("title", "");
        this.publishContent = arguments.getString("articalPublishContent");
    }


    /***
     * 设置文字颜色
     */
    private void setTypefaceColor(int index) {
        // Accepts index 1 to 10. Only the matching swatch gets the check drawable and the other
        // nine are cleared to null, so exactly one shows as chosen. The colour is colors[index -
        // 1]: index 3 draws the check on swatch 3 and applies colors[2]. Index 0, or an index past
        // the array length, throws ArrayIndexOutOfBoundsException after the swatches are updated.
        Logger.d(TAG, TAG + "-setTypefaceColor-index:" + index);
        imgTypefaceColor1.setImageDrawable(index == 1 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor2.setImageDrawable(index == 2 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor3.setImageDrawable(index == 3 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor4.setImageDrawable(index == 4 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor5.setImageDrawable(index == 5 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor6.setImageDrawable(index == 6 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor7.setImageDrawable(index == 7 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor8.setImageDrawable(index == 8 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor9.setImageDrawable(index == 9 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor10.setImageDrawable(index == 10 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        // The resource array is read on every call and must hold at least ten entries for swatch
        // 10 to work.
        int[] colors = getResources().getIntArray(R.array.artical_typeface_colors);
        editor.setTextColor(colors[index - 1]);
    }

    /***
     * 设置文字背景颜色
     */
    private void setTypefaceBgColor(int index) {
        // Works like setTypefaceColor but on the background swatches and the bg-colours array:
        // index 5 marks swatch 5 and passes colors[4] to setTextBackgroundColor. The same 1-to-10
        // range applies, since index - 1 is used directly as the array position.
        Logger.d(TAG, TAG + "-setTypfaceBgColor-index:" + index);

        imgTypefaceBgColor1.setImageDrawable(index == 1 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor2.setImageDrawable(index == 2 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor3.setImageDrawable(index == 3 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor4.setImageDrawable(index == 4 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor5.setImageDrawable(index == 5 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor6.setImageDrawable(index == 6 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor7.setImageDrawable(index == 7 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor8.setImageDrawable(index == 8 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor9.setImageDrawable(index == 9 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor10.setImageDrawable(index == 10 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        int[] colors = getResources().getIntArray(R.array.artical_typeface_bg_colors);
        editor.setTextBackgroundColor(colors[index - 1]);

    }

    /***
     * 显示添加超链接对话框
     */
    private void showAddLinkDialog() {
        // show() both builds and displays the dialog, and cancelable(true) lets it be cancelled
        // without either button. The custom view is only available after that, which is why the
        // lookups follow.
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .cancelable(true)
                .customView(R.layout.artical_add_link, false).show();

        View view = dialog.getCustomView();
        final TextView tv_content = view.findViewById(R.id.tv_artical_add_link_content);
        final TextView tv_url = view.findViewById(R.id.tv_artical_add_link_url);
        TextView tv_ok = view.findViewById(R.id.tv_artical_add_link_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_artical_add_link_cancel);

        // Checks run in order: an empty link keeps the dialog open with one prompt, a link
        // StringUtils.isUrl rejects keeps it open with another, and only a valid link is inserted
        // and closes the dialog. Both fields are trimmed first, so whitespace-only input counts as
        // empty.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tv_content.getText().toString().trim();
                String link = tv_url.getText().toString().trim();
                if (!StringUtils.isEmpty(link)) {
                    if (StringUtils.isUrl(link)) {
                        // When no display text is given, the link itself becomes the visible text
                        // passed to insertLink.
                        if (StringUtils.isEmpty(content)) {
                            content = link;
                        }
                        editor.insertLink(link, content);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show("请输入正确的链接");
                    }
                } else {
                    ToastUtils.show("请输入链接");
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Runs after readArguments has filled isLive and publishContent, so their values decide what
     * is shown here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        initTitleBar();
        // Live mode removes the background-colour button from layout entirely with GONE, not just
        // hides it; every other mode keeps it visible.
        if (this.isLive) {
            this.imgbtnArticalTypefaceBgColor.setVisibility(View.GONE);
        } else {
            this.imgbtnArticalTypefaceBgColor.setVisibility(View.VISIBLE);
        }

        this.setSwipeBackEnable(false);

        // The keyboard helper is tied to the editor view, so showKeyboard later targets this
        // editor.
        keyboardHelper = KeyboardHelper.create(editor);
        // Both paddings are 1 dp converted to pixels for the current density, for example 3 px at
        // density 3.0, and are applied to all four sides.
        int editorPadding = DensityUtils.dp2px(mContext, 1.0F);
        int editorPaddingVertical = DensityUtils.dp2px(mContext, 1.0F);
        editor.setPadding(editorPadding, editorPaddingVertical, editorPadding, editorPaddingVertical);
        editor.setPlaceholder("请输入内容");
        editor.setEditorFontColor(Color.BLACK);
        // Only non-empty HTML is loaded; with null or empty content the editor starts blank and
        // shows the placeholder.
        if (!StringUtils.isEmpty(publishContent)) {
            editor.setHtml(publishContent);
        }

        // The callback receives HTML, but the cap counts plain text from HtmlTextUtils.htmlToText,
        // so markup does not use up the 1000-character budget. With 1001 plain characters the bar
        // is hidden, a message is shown through ToastUtils.show, and the editor is reset to lastText.
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                int maxLength = 1000;
                String aticalContent = HtmlTextUtils.htmlToText(text);
                if (aticalContent.length() > maxLength) {
                    llEditOperation.setVisibility(View.GONE);
                    ToastUtils.show("最大长度为" + maxLength);
                    // When nothing has been accepted yet, for example when the seeded content
                    // itself is over the cap, the editor is left as is.
                    if (!StringUtils.isBlank(lastText)) {
                        editor.setHtml(lastText);
                    }
                } else {
                    // Once the text is back within the cap the formatting bar returns, and the
                    // accepted HTML becomes the new restore point.
                    if (llEditOperation.getVisibility() != View.VISIBLE) {
                        llEditOperation.setVisibility(View.VISIBLE);
                    }
                    lastText = text;
                }
            }
        });


        // The editor also reports when its first load finishes; focus is requested again then,
        // because content may not be ready for the immediate focusEditor call below.
        editor.setOnInitialLoadListener(new RichEditor.OnInitialLoadListener() {
            @Override
            public void onAfterInitialLoad(boolean isReady) {
                Logger.d(TAG, TAG + "-onAfterInitialLoad-isReady-" + isReady);
                if (isReady) {
                    editor.focusEditor();
                }
            }
        });

        // Decoration changes arrive in onStateChangeListener, which only logs them.
        editor.setOnDecorationChangeListener(this);
        llEditOperation.setVisibility(View.VISIBLE);
        // Focus is requested right away as well as in the initial-load callback, so whichever
        // happens first gives the editor focus.
        editor.focusEditor();
        editor.setFocusable(true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "编辑公告";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for imageRequestCode that came back RESULT_OK with a non-null Intent pass
        // this check; every other result is ignored.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null) {
            data.getData();
        }
    }


    @Override
    public void onBackPressed() {
        // Editor focus is cleared before finish(); finishing leads to onDestroy, which reads the
        // editor's HTML before destroying it.
        editor.clearFocusEditor();
        Logger.d(TAG, TAG + "-onBackPressed-");
        finish();
    }


    /**
     * One handler for every toolbar button, panel, swatch and the editor itself; Butter Knife
     * routes clicks on all listed ids here and the switch below picks the action by view id.
     */
    @OnClick({R.id.imgbtn_artical_typeface_style_bold, R.id.imgbtn_artical_typeface_style_italic
            , R.id.imgbtn_artical_typeface_style_underline, R.id.imgbtn_artical_typeface_style_heading1
            , R.id.imgbtn_artical_typeface_style_heading2, R.id.imgbtn_artical_typeface_style_heading3
            , R.id.imgbtn_artical_typeface_style_heading4, R.id.imgbtn_artical_typeface_style_heading5
            , R.id.imgbtn_artical_typeface_style_align_left, R.id.imgbtn_artical_typeface_style_align_center
            , R.id.imgbtn_artical_typeface_style_align_right, R.id.imgbtn_artical_insert_link
            , R.id.imgbtn_artical_typeface_style, R.id.imgbtn_artical_typeface_color
            , R.id.imgbtn_artical_typeface_bg_color, R.id.img_typeface_color1
            , R.id.img_typeface_color2, R.id.img_typeface_color3
            , R.id.img_typeface_color4, R.id.img_typeface_color5
            , R.id.img_typeface_color6, R.id.img_typeface_color7
            , R.id.img_typeface_color8, R.id.img_typeface_color9
            , R.id.img_typeface_color10, R.id.img_typeface_bg_color1
            , R.id.img_typeface_bg_color2, R.id.img_typeface_bg_color3
            , R.id.img_typeface_bg_color4, R.id.img_typeface_bg_color5
            , R.id.img_typeface_bg_color6, R.id.img_typeface_bg_color7
            , R.id.img_typeface_bg_color8, R.id.img_typeface_bg_color9
            , R.id.img_typeface_bg_color10, R.id.imgbtn_artical_show_keyboard
            , R.id.editor, R.id.imgbtn_artical_insert_image
            , R.id.imgbtn_artical_insert_vedio, R.id.ll_bold_italic_underline
            , R.id.ll_align, R.id.ll_head_size
            , R.id.ll_typeface_more, R.id.ll_typeface_color_more
            , R.id.ll_typeface_bg_color_more, R.id.ll_edit_operation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_artical_typeface_style_bold:
                // The flag flips on every tap and picks the pressed or normal image, while setBold
                // is sent each time; the image reflects tap count, not what the editor reports.
                boldActive = !boldActive;
                editor.setBold();
                imgbtnArticalTypefaceStyleBold.setImageResource(boldActive ? R.drawable.ic_typeface_style_bold_press : R.drawable.ic_typeface_style_bold_nomal);
                break;
            case R.id.imgbtn_artical_typeface_style_italic:
                italicActive = !italicActive;
                editor.setItalic();
                imgbtnArticalTypefaceStyleItalic.setImageResource(italicActive ? R.drawable.ic_typeface_style_italic_press : R.drawable.ic_typeface_style_italic_nomal);
                break;
            case R.id.imgbtn_artical_typeface_style_underline:
                underlineActive = !underlineActive;
                editor.setUnderline();
                imgbtnArticalTypefaceStyleUnderline.setImageResource(underlineActive ? R.drawable.ic_typeface_style_underline_press : R.drawable.ic_typeface_style_underline_nomal);
                break;
            // Heading buttons act as a radio group: the other four headings' flags are cleared and
            // their images reset to normal. This button's old flag decides the command: false
            // sends level 1, true sends 0.
            case R.id.imgbtn_artical_typeface_style_heading1:
                heading2Selected = false;
                heading2Active = false;
                heading3Selected = false;
                heading3Active = false;
                heading4Selected = false;
                heading4Active = false;
                heading5Selected = false;
                heading5Active = false;
                // The image and the heading level are both chosen from the flag before it is
                // flipped below; flipping first would invert both.
                editor.setHeading(heading1Active ? 0 : 1);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(heading1Active ? R.drawable.ic_typeface_style_heading1_nomal : R.drawable.ic_typeface_style_heading1_press);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                // Tapping H1 twice sends setHeading(1) then setHeading(0), and the flag goes
                // false, true, false. Tapping H2 in between clears heading1Active, so the next H1
                // tap sends level 1 again.
                heading1Active = !heading1Active;
                break;
            case R.id.imgbtn_artical_typeface_style_heading2:
                heading1Selected = false;
                heading1Active = false;
                heading3Selected = false;
                heading3Active = false;
                heading4Selected = false;
                heading4Active = false;
                heading5Selected = false;
                heading5Active = false;
                // Same pattern as heading 1 with level 2: setHeading(2) when inactive,
                // setHeading(0) when heading 2 was the last level applied.
                editor.setHeading(heading2Active ? 0 : 2);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(heading2Active ? R.drawable.ic_typeface_style_heading2_nomal : R.drawable.ic_typeface_style_heading2_press);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                heading2Active = !heading2Active;
                break;
            case R.id.imgbtn_artical_typeface_style_heading3:
                heading1Selected = false;
                heading1Active = false;
                heading2Selected = false;
                heading2Active = false;
                heading4Selected = false;
                heading4Active = false;
                heading5Selected = false;
                heading5Active = false;
                // Same pattern with level 3; the other four heading images are reset so only this
                // one can show pressed.
                editor.setHeading(heading3Active ? 0 : 3);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(heading3Active ? R.drawable.ic_typeface_style_heading3_nomal : R.drawable.ic_typeface_style_heading3_press);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                heading3Active = !heading3Active;
                break;
            case R.id.imgbtn_artical_typeface_style_heading4:
                heading1Selected = false;
                heading1Active = false;
                heading2Selected = false;
                heading2Active = false;
                heading3Selected = false;
                heading3Active = false;
                heading5Selected = false;
                heading5Active = false;
                // Same pattern with level 4.
                editor.setHeading(heading4Active ? 0 : 4);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(heading4Active ? R.drawable.ic_typeface_style_heading4_nomal : R.drawable.ic_typeface_style_heading4_press);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                heading4Active = !heading4Active;
                break;
            case R.id.imgbtn_artical_typeface_style_heading5:
                heading1Selected = false;
                heading1Active = false;
                heading2Selected = false;
                heading2Active = false;
                heading3Selected = false;
                heading3Active = false;
                heading4Selected = false;
                heading4Active = false;
                // Same pattern with level 5.
                editor.setHeading(heading5Active ? 0 : 5);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(heading5Active ? R.drawable.ic_typeface_style_heading5_nomal : R.drawable.ic_typeface_style_heading5_press);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                heading5Active = !heading5Active;
                break;
            case R.id.imgbtn_artical_typeface_style_align_left:
                // setAlignLeft is sent on every tap whatever the flag; the flag only picks this
                // button's image. The centre and right images are reset to normal, but their flags
                // keep their values.
                alignLeftActive = !alignLeftActive;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(alignLeftActive ? R.drawable.ic_typeface_style_align_left_press : R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignLeft();
                break;
            case R.id.imgbtn_artical_typeface_style_align_center:
                // Same as left alignment, for centre: the command is always sent and the flag only
                // drives this button's image.
                alignCenterActive = !alignCenterActive;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(alignCenterActive ? R.drawable.ic_typeface_style_align_center_press : R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignCenter();
                break;
            case R.id.imgbtn_artical_typeface_style_align_right:
                // Same as left alignment, for right.
                alignRightActive = !alignRightActive;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(alignRightActive ? R.drawable.ic_typeface_style_align_right_press : R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignRight();
                break;
            case R.id.imgbtn_artical_insert_link:
                showAddLinkDialog();
                break;
            // Three cases: if the style panel is open, all three panels close and all three
            // buttons lose their selected state. If it is closed while the formatting bar shows,
            // the other two panels close and the style panel opens after 300 ms. Otherwise the
            // panels are switched and the style button is selected after the same delay.
            case R.id.imgbtn_artical_typeface_style:
                if (llTypefaceMore.getVisibility() == View.VISIBLE) {
                    Logger.d(TAG, TAG + "-typeface-3");
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    moreMenuHidden = true;
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceMore.getVisibility() == View.VISIBLE) {
                    Logger.d(TAG, TAG + "-typeface-5");
                } else {
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        llTypefaceColorMore.setVisibility(View.GONE);
                        llTypefaceBgColorMore.setVisibility(View.GONE);
                        // new Handler() binds to the looper of the calling thread, here the main
                        // thread that delivers clicks, so the delayed Runnable may safely touch
                        // views.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        llTypefaceMore.setVisibility(View.VISIBLE);
                                    }
                                }
                                , 300);
                        Logger.d(TAG, TAG + "-typeface-6");
                    } else {
                        Logger.d(TAG, TAG + "-typeface-4");
                        // Marked open before the delayed Runnable runs, so during those 300 ms the
                        // flag says open while the panel is still hidden.
                        moreMenuHidden = false;
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        imgbtnArticalTypefaceStyle.setSelected(true);
                                        imgbtnArticalTypefaceColor.setSelected(false);
                                        imgbtnArticalTypefaceBgColor.setSelected(false);
                                        llTypefaceMore.setVisibility(View.VISIBLE);
                                        llTypefaceColorMore.setVisibility(View.GONE);
                                        llTypefaceBgColorMore.setVisibility(View.GONE);
                                    }
                                }
                                , 300);
                    }
                }

                break;
            case R.id.imgbtn_artical_typeface_color:

                // Same open/close logic as the style button, but for the colour panel. When the
                // formatting bar shows, panels switch at once and the colour panel is made visible
                // again 300 ms later; button selected states are not changed on that path.
                if (llTypefaceColorMore.getVisibility() == View.VISIBLE) {
                    moreMenuHidden = true;
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceColorMore.getVisibility() == View.VISIBLE) {

                } else {
                    // The immediate visibility changes run before the posted Runnable fires, so
                    // the colour panel appears at once and the delayed call only re-applies
                    // VISIBLE.
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        llTypefaceColorMore.setVisibility(View.VISIBLE);
                                    }
                                }
                                , 300);
                        llTypefaceMore.setVisibility(View.GONE);
                        llTypefaceColorMore.setVisibility(View.VISIBLE);
                        llTypefaceBgColorMore.setVisibility(View.GONE);
                    } else {
                        moreMenuHidden = false;
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        imgbtnArticalTypefaceStyle.setSelected(false);
                                        imgbtnArticalTypefaceColor.setSelected(true);
                                        imgbtnArticalTypefaceBgColor.setSelected(false);
                                        llTypefaceMore.setVisibility(View.GONE);
                                        llTypefaceColorMore.setVisibility(View.VISIBLE);
                                        llTypefaceBgColorMore.setVisibility(View.GONE);
                                    }
                                }
                                , 300);
                    }

                }

                break;
            case R.id.imgbtn_artical_typeface_bg_color:
                // Same three cases for the background-colour panel. On the bar-visible path the
                // switch happens at once and the delayed post repeats the VISIBLE call after 300
                // ms.
                if (llTypefaceBgColorMore.getVisibility() == View.VISIBLE) {
                    moreMenuHidden = true;
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceBgColorMore.getVisibility() == View.VISIBLE) {

                } else {
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        llTypefaceMore.setVisibility(View.GONE);
                        llTypefaceColorMore.setVisibility(View.GONE);
                        llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                                    }
                                }
                                , 300);
                    } else {
                        // Only this path selects the background button; the bar-visible path above
                        // leaves all three buttons' selected states as they were.
                        moreMenuHidden = false;
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        imgbtnArticalTypefaceStyle.setSelected(false);
                                        imgbtnArticalTypefaceColor.setSelected(false);
                                        imgbtnArticalTypefaceBgColor.setSelected(true);
                                        llTypefaceMore.setVisibility(View.GONE);
                                        llTypefaceColorMore.setVisibility(View.GONE);
                                        llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                                    }
                                }
                                , 300);
                    }
                }
                break;

            // Swatch views map to setTypefaceColor indices 1 to 10, which keeps every index inside
            // that method's 1-based range.
            case R.id.img_typeface_color1:
                setTypefaceColor(1);
                break;
            case R.id.img_typeface_color2:
                setTypefaceColor(2);
                break;
            case R.id.img_typeface_color3:
                setTypefaceColor(3);
                break;

            case R.id.img_typeface_color4:
                setTypefaceColor(4);
                break;
            case R.id.img_typeface_color5:
                setTypefaceColor(5);
                break;
            case R.id.img_typeface_color6:
                setTypefaceColor(6);
                break;
            case R.id.img_typeface_color7:
                setTypefaceColor(7);
                break;
            case R.id.img_typeface_color8:
                setTypefaceColor(8);
                break;
            case R.id.img_typeface_color9:
                setTypefaceColor(9);
                break;
            case R.id.img_typeface_color10:
                setTypefaceColor(10);
                break;

            // Background swatches map to setTypefaceBgColor indices 1 to 10 in the same 1-based
            // way.
            case R.id.img_typeface_bg_color1:
                setTypefaceBgColor(1);
                break;
            case R.id.img_typeface_bg_color2:
                setTypefaceBgColor(2);
                break;
            case R.id.img_typeface_bg_color3:
                setTypefaceBgColor(3);
                break;

            case R.id.img_typeface_bg_color4:
                setTypefaceBgColor(4);
                break;
            case R.id.img_typeface_bg_color5:
                setTypefaceBgColor(5);
                break;
            case R.id.img_typeface_bg_color6:
                setTypefaceBgColor(6);
                break;
            case R.id.img_typeface_bg_color7:
                setTypefaceBgColor(7);
                break;
            case R.id.img_typeface_bg_color8:
                setTypefaceBgColor(8);
                break;
            case R.id.img_typeface_bg_color9:
                setTypefaceBgColor(9);
                break;
            case R.id.img_typeface_bg_color10:
                setTypefaceBgColor(10);
                break;

            case R.id.imgbtn_artical_show_keyboard:
                // keyboardHelper is only set in initView, so this click must not arrive before
                // initView has run.
                keyboardHelper.showKeyboard();
                break;

            // The remaining bound ids, such as the editor, the image and video buttons and the
            // panel containers, arrive here and are consumed without any action.
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        // The editor is released first and the superclass teardown, which clears the bindings,
        // runs afterwards. The null check guards the case where the view was never bound.
        Logger.d(TAG, TAG + "-onDestroy-");

        if (editor != null) {
            // The HTML is read before destroy() below; reading it after the web view is destroyed
            // would lose the edited content. The first event argument is null and the second is
            // the HTML.
            EventBus.getDefault().post(new EventMessages.ContentChangedEvent(null, editor.getHtml()));
            // Teardown order: detach both clients so no callbacks reach the finishing activity,
            // turn JavaScript off, clear the cache including disk files, drop child views, and
            // call destroy() last since the view cannot be used after it.
            editor.setWebChromeClient(null);
            editor.setWebViewClient(null);
            editor.getSettings().setJavaScriptEnabled(false);
            editor.clearCache(true);
            editor.removeAllViews();
            editor.destroyDrawingCache();
            editor.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(TAG, TAG + "-onKeyDown-");
        // Only the first BACK press is handled (repeat count 0): it clears focus, finishes and
        // returns true to consume the key. Held-down repeats and all other keys go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            editor.clearFocusEditor();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        Logger.d(TAG, TAG + "-onStateChangeListener-text-" + text + ",types:" + types);
    }

    /**
     * Public, so code outside this class can restore the formatting bar. true shows the bar and
     * collapses all three sub-panels; false does nothing. Button selected states and
     * moreMenuHidden are left as they were.
     */
    public void setEditOperationIsShow(boolean isShow) {
        Logger.d(TAG, TAG + "-setEditOperationIsShow-isShow:" + isShow);
        if (isShow) {
            llEditOperation.setVisibility(View.VISIBLE);
            llTypefaceMore.setVisibility(View.GONE);
            llTypefaceColorMore.setVisibility(View.GONE);
            llTypefaceBgColorMore.setVisibility(View.GONE);
        }
    }


}
