/*
 * Binds ArticalPublishContentActivity's annotated view fields from the inflated layout and forwards
 * taps on every one of them to its onClick, in the style of the other hand-written bindings.
 * unbind clears the fields and listeners and may run only once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.app.R;
import com.lanbeto.app.view.RichEditor;

/**
 * Unlike a binding with one listener per view, all clickable views here share one debouncing
 * listener instance and are kept in a single array. Adding a view therefore takes three edits: its
 * lookup in the constructor, its place in clickViews, and its line in unbind.
 */
public class ArticalPublishContentActivity_ViewBinding implements Unbinder {
    /**
     * target is non-null from construction until unbind, and unbind's null check on it is what
     * makes a second call fail.
     */
    private ArticalPublishContentActivity target;

    /** The clickable views, kept so unbind can remove their listeners. */
    private View[] clickViews;

    /**
     * source is the inflated root searched for every id. The constructor fails with
     * IllegalStateException naming the field as soon as one id is missing or its view is not of
     * the requested class, and the fields set before that stay set on the activity.
     */
    public ArticalPublishContentActivity_ViewBinding(final ArticalPublishContentActivity target, View source) {
        this.target = target;

        // editor is bound first and is also listed in clickViews, so taps on the editing area
        // itself reach onClick too.
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
        // These five LinearLayouts, like the two colour panels further down, are also in
        // clickViews, so a tap on a group's own area outside its child buttons still goes to
        // onClick.
        target.llHeadSize = Utils.findRequiredViewAsType(source, R.id.ll_head_size, "field 'llHeadSize'", LinearLayout.class);
        target.llAlign = Utils.findRequiredViewAsType(source, R.id.ll_align, "field 'llAlign'", LinearLayout.class);
        target.llBoldItalicUnderline = Utils.findRequiredViewAsType(source, R.id.ll_bold_italic_underline, "field 'llBoldItalicUnderline'", LinearLayout.class);
        target.llEditOperation = Utils.findRequiredViewAsType(source, R.id.ll_edit_operation, "field 'llEditOperation'", LinearLayout.class);
        target.llTypefaceMore = Utils.findRequiredViewAsType(source, R.id.ll_typeface_more, "field 'llTypefaceMore'", LinearLayout.class);
        target.imgbtnArticalTypefaceStyleBold = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_bold, "field 'imgbtnArticalTypefaceStyleBold'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleItalic = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_italic, "field 'imgbtnArticalTypefaceStyleItalic'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleUnderline = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_underline, "field 'imgbtnArticalTypefaceStyleUnderline'", ImageButton.class);
        // The five heading buttons differ only by the number in their id and field. onClick
        // receives the tapped view as its only argument, so it has to tell them apart by that
        // view.
        target.imgbtnArticalTypefaceStyleHeading1 = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_heading1, "field 'imgbtnArticalTypefaceStyleHeading1'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleHeading2 = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_heading2, "field 'imgbtnArticalTypefaceStyleHeading2'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleHeading3 = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_heading3, "field 'imgbtnArticalTypefaceStyleHeading3'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleHeading4 = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_heading4, "field 'imgbtnArticalTypefaceStyleHeading4'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleHeading5 = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_heading5, "field 'imgbtnArticalTypefaceStyleHeading5'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleAlignLeft = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_align_left, "field 'imgbtnArticalTypefaceStyleAlignLeft'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleAlignCenter = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_align_center, "field 'imgbtnArticalTypefaceStyleAlignCenter'", ImageButton.class);
        target.imgbtnArticalTypefaceStyleAlignRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style_align_right, "field 'imgbtnArticalTypefaceStyleAlignRight'", ImageButton.class);
        // imgbtnArticalInsertLink sits among the style buttons in clickViews while the image and
        // video buttons come later. The array's order decides only the order in which listeners
        // are set, not which views get one.
        target.imgbtnArticalInsertImage = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_insert_image, "field 'imgbtnArticalInsertImage'", ImageButton.class);
        target.imgbtnArticalInsertVedio = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_insert_vedio, "field 'imgbtnArticalInsertVedio'", ImageButton.class);
        target.imgbtnArticalInsertLink = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_insert_link, "field 'imgbtnArticalInsertLink'", ImageButton.class);
        target.imgbtnArticalTypefaceStyle = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_style, "field 'imgbtnArticalTypefaceStyle'", ImageButton.class);
        target.imgbtnArticalTypefaceColor = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_color, "field 'imgbtnArticalTypefaceColor'", ImageButton.class);
        target.imgbtnArticalTypefaceBgColor = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_typeface_bg_color, "field 'imgbtnArticalTypefaceBgColor'", ImageButton.class);
        // imgbtnArticalShowKeyboard is the last ImageButton bound; the colour panel and its
        // swatches follow.
        target.imgbtnArticalShowKeyboard = Utils.findRequiredViewAsType(source, R.id.imgbtn_artical_show_keyboard, "field 'imgbtnArticalShowKeyboard'", ImageButton.class);
        target.llTypefaceColorMore = Utils.findRequiredViewAsType(source, R.id.ll_typeface_color_more, "field 'llTypefaceColorMore'", LinearLayout.class);
        // The ten font colour swatches are requested as ImageView, not ImageButton. Because
        // ImageButton extends ImageView, the layout may use either class for them without the
        // lookup throwing.
        target.imgTypefaceColor1 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color1, "field 'imgTypefaceColor1'", ImageView.class);
        target.imgTypefaceColor2 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color2, "field 'imgTypefaceColor2'", ImageView.class);
        target.imgTypefaceColor3 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color3, "field 'imgTypefaceColor3'", ImageView.class);
        target.imgTypefaceColor4 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color4, "field 'imgTypefaceColor4'", ImageView.class);
        target.imgTypefaceColor5 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color5, "field 'imgTypefaceColor5'", ImageView.class);
        target.imgTypefaceColor6 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color6, "field 'imgTypefaceColor6'", ImageView.class);
        target.imgTypefaceColor7 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color7, "field 'imgTypefaceColor7'", ImageView.class);
        target.imgTypefaceColor8 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color8, "field 'imgTypefaceColor8'", ImageView.class);
        target.imgTypefaceColor9 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color9, "field 'imgTypefaceColor9'", ImageView.class);
        target.imgTypefaceColor10 = Utils.findRequiredViewAsType(source, R.id.img_typeface_color10, "field 'imgTypefaceColor10'", ImageView.class);
        // The ten background colour swatches are bound like the font colour ones, and all twenty
        // share one listener, so only the view itself tells the two sets apart.
        target.imgTypefaceBgColor1 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color1, "field 'imgTypefaceBgColor1'", ImageView.class);
        target.imgTypefaceBgColor2 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color2, "field 'imgTypefaceBgColor2'", ImageView.class);
        target.imgTypefaceBgColor3 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color3, "field 'imgTypefaceBgColor3'", ImageView.class);
        target.imgTypefaceBgColor4 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color4, "field 'imgTypefaceBgColor4'", ImageView.class);
        target.imgTypefaceBgColor5 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color5, "field 'imgTypefaceBgColor5'", ImageView.class);
        target.imgTypefaceBgColor6 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color6, "field 'imgTypefaceBgColor6'", ImageView.class);
        target.imgTypefaceBgColor7 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color7, "field 'imgTypefaceBgColor7'", ImageView.class);
        target.imgTypefaceBgColor8 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color8, "field 'imgTypefaceBgColor8'", ImageView.class);
        target.imgTypefaceBgColor9 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color9, "field 'imgTypefaceBgColor9'", ImageView.class);
        target.imgTypefaceBgColor10 = Utils.findRequiredViewAsType(source, R.id.img_typeface_bg_color10, "field 'imgTypefaceBgColor10'", ImageView.class);
        // This is the last field looked up, so every field is set before the listener array is
        // built below.
        target.llTypefaceBgColorMore = Utils.findRequiredViewAsType(source, R.id.ll_typeface_bg_color_more, "field 'llTypefaceBgColorMore'", LinearLayout.class);
        // One listener instance serves every view. Its debouncing flag is shared, so after any
        // tap, a second tap on any of these views is ignored until the main thread runs the
        // re-enable post.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener uses the constructor's final target parameter, not this.target, so
                // it keeps reaching the activity after unbind clears the field, until the loop
                // there removes it.
                target.onClick(p0);
            }
        };
        // The array is built from the target's fields, so it must come after every lookup above;
        // any earlier, those fields would still be null and the loop would throw
        // NullPointerException. The array holds its own references to the views, which unbind
        // relies on.
        clickViews = new View[]{target.imgbtnArticalTypefaceStyleBold, target.imgbtnArticalTypefaceStyleItalic, target.imgbtnArticalTypefaceStyleUnderline, target.imgbtnArticalTypefaceStyleHeading1, target.imgbtnArticalTypefaceStyleHeading2, target.imgbtnArticalTypefaceStyleHeading3, target.imgbtnArticalTypefaceStyleHeading4, target.imgbtnArticalTypefaceStyleHeading5, target.imgbtnArticalTypefaceStyleAlignLeft, target.imgbtnArticalTypefaceStyleAlignCenter, target.imgbtnArticalTypefaceStyleAlignRight, target.imgbtnArticalInsertLink, target.imgbtnArticalTypefaceStyle, target.imgbtnArticalTypefaceColor, target.imgbtnArticalTypefaceBgColor, target.imgTypefaceColor1, target.imgTypefaceColor2, target.imgTypefaceColor3, target.imgTypefaceColor4, target.imgTypefaceColor5, target.imgTypefaceColor6, target.imgTypefaceColor7, target.imgTypefaceColor8, target.imgTypefaceColor9, target.imgTypefaceColor10, target.imgTypefaceBgColor1, target.imgTypefaceBgColor2, target.imgTypefaceBgColor3, target.imgTypefaceBgColor4, target.imgTypefaceBgColor5, target.imgTypefaceBgColor6, target.imgTypefaceBgColor7, target.imgTypefaceBgColor8, target.imgTypefaceBgColor9, target.imgTypefaceBgColor10, target.imgbtnArticalShowKeyboard, target.editor, target.imgbtnArticalInsertImage, target.imgbtnArticalInsertVedio, target.llBoldItalicUnderline, target.llAlign, target.llHeadSize, target.llTypefaceMore, target.llTypefaceColorMore, target.llTypefaceBgColorMore, target.llEditOperation};
        // Every bound field of the activity is in this array, so each of them gets the shared
        // listener.
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
    }

    @Override
    public void unbind() {
        // The target is read once into a local so the fields can still be cleared after
        // this.target is set to null.
        ArticalPublishContentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        // The activity's fields are nulled in the same order they were looked up. A field added to
        // the constructor but left out here keeps its view reachable from the activity after
        // unbind.
        target.editor = null;
        target.llHeadSize = null;
        target.llAlign = null;
        target.llBoldItalicUnderline = null;
        target.llEditOperation = null;
        target.llTypefaceMore = null;
        target.imgbtnArticalTypefaceStyleBold = null;
        target.imgbtnArticalTypefaceStyleItalic = null;
        target.imgbtnArticalTypefaceStyleUnderline = null;
        target.imgbtnArticalTypefaceStyleHeading1 = null;
        target.imgbtnArticalTypefaceStyleHeading2 = null;
        target.imgbtnArticalTypefaceStyleHeading3 = null;
        target.imgbtnArticalTypefaceStyleHeading4 = null;
        target.imgbtnArticalTypefaceStyleHeading5 = null;
        target.imgbtnArticalTypefaceStyleAlignLeft = null;
        target.imgbtnArticalTypefaceStyleAlignCenter = null;
        target.imgbtnArticalTypefaceStyleAlignRight = null;
        target.imgbtnArticalInsertImage = null;
        target.imgbtnArticalInsertVedio = null;
        target.imgbtnArticalInsertLink = null;
        target.imgbtnArticalTypefaceStyle = null;
        target.imgbtnArticalTypefaceColor = null;
        target.imgbtnArticalTypefaceBgColor = null;
        target.imgbtnArticalShowKeyboard = null;
        target.llTypefaceColorMore = null;
        // The swatch fields are cleared one by one like the rest; clickViews still holds them, so
        // their listeners can be removed after these lines.
        target.imgTypefaceColor1 = null;
        target.imgTypefaceColor2 = null;
        target.imgTypefaceColor3 = null;
        target.imgTypefaceColor4 = null;
        target.imgTypefaceColor5 = null;
        target.imgTypefaceColor6 = null;
        target.imgTypefaceColor7 = null;
        target.imgTypefaceColor8 = null;
        target.imgTypefaceColor9 = null;
        target.imgTypefaceColor10 = null;
        target.imgTypefaceBgColor1 = null;
        target.imgTypefaceBgColor2 = null;
        target.imgTypefaceBgColor3 = null;
        target.imgTypefaceBgColor4 = null;
        target.imgTypefaceBgColor5 = null;
        target.imgTypefaceBgColor6 = null;
        target.imgTypefaceBgColor7 = null;
        target.imgTypefaceBgColor8 = null;
        target.imgTypefaceBgColor9 = null;
        target.imgTypefaceBgColor10 = null;
        target.llTypefaceBgColorMore = null;

        // This works only because clickViews kept its own references, since the target fields the
        // constructor read are all null by now.
        for (View view : clickViews) {
            // Removing the listener cuts each view's path back to the activity through the
            // listener's captured target.
            view.setOnClickListener(null);
        }
        // With the array cleared, this binding holds no views, and a second unbind never reaches
        // this point because of the check at the top.
        clickViews = null;
    }
}
