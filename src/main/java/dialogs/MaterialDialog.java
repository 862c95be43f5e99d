/*
 * Builds an AlertDialog whose window background is a colored, optionally rounded
 * MaterialShapeDrawable inset from the window edges. The static helpers run before the superclass
 * constructor, so the builder's context already carries the theme overlay. The constructor then
 * fills the background and insets fields from that context. show() uses both fields once the
 * window exists: it copies the decor view's elevation into the drawable, installs it inside an
 * InsetDrawable and attaches a touch listener that uses the same insets.
 */
package dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import resources.StyleableIds;

public final class MaterialDialog extends AlertDialog.Builder {

    /**
     * Created once in the constructor and reused by every show(), so all dialogs shown from this
     * builder share this one drawable.
     */
    public final MaterialShapeDrawable background;

    /**
     * Already adjusted for layout direction, so left and right are the physical sides; show()
     * passes the same values to the InsetDrawable and to the touch listener.
     */
    public final Rect insets;

    public MaterialDialog(Context ctx) {
        // Both helpers are static because no instance exists until the superclass constructor
        // returns.
        super(wrapContext(ctx), overlayStyle(ctx));

        // From here on, attributes resolve against the builder's themed context, not the ctx
        // argument.
        Context context = getContext();

        Resources.Theme theme = context.getTheme();

        	int dialogStyle = 2130903085;
            int dialogTheme = 2131820849;
        
            
            int[] stylableRes = StyleableIds.MaterialAlertDialog;
            int[] textAppearanceResIndexes = new int[0];
                        
            // Called only for its theme checks; the returned array is recycled without being read.
            ThemeEnforcement.obtainStyledAttributes(context,null,stylableRes,dialogStyle,dialogTheme,textAppearanceResIndexes).recycle();
            
            TypedArray a =
                    context.obtainStyledAttributes(
                            null
                            ,stylableRes
                            ,dialogStyle
                            ,dialogTheme
                    );

            int insetLeftDefault = context.getResources().getDimensionPixelSize(2131100461);
            int insetTopDefault = context.getResources().getDimensionPixelSize(2131100462);
            int insetRightDefault = context.getResources().getDimensionPixelSize(2131100460);
            int insetBottomDefault = context.getResources().getDimensionPixelSize(2131100459);
            // Indexes 0 to 3 of the styled array hold bottom, right, left and top. Each one falls
            // back to its dimension resource when the style leaves it unset.
            int insetLeft = a.getDimensionPixelSize(2, insetLeftDefault);
            int insetTop = a.getDimensionPixelSize(3, insetTopDefault);
            int insetRight = a.getDimensionPixelSize(1, insetRightDefault);
            int insetBottom = a.getDimensionPixelSize(0, insetBottomDefault);
            
            a.recycle();
            int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
            
            // In right-to-left layouts the horizontal insets swap sides.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // For example, left 24 and right 16 become a Rect with left 16 and right 24.
                this.insets = new Rect(insetRight, insetTop, insetLeft, insetBottom);
            } else {
                this.insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
            }

            // Throws, naming this class, when the theme cannot resolve the attribute, rather than
            // falling back to some color.
            TypedValue surfaceContainerOverlayAttr =
                    MaterialAttributes
                    .resolveTypedValueOrThrow(
                    		context,
                            2130903344,
                            MaterialDialog.class.getCanonicalName()
                            );
                                    
            int defaultBackgroundColor;
            // A nonzero resourceId means the attribute points at a color resource; otherwise data
            // already holds the inline color value.
            if (surfaceContainerOverlayAttr.resourceId != 0) {
                defaultBackgroundColor = context.getColor(surfaceContainerOverlayAttr.resourceId);
            } else {
                defaultBackgroundColor = surfaceContainerOverlayAttr.data;
            }
            
            a = context.obtainStyledAttributes(null, stylableRes, dialogStyle, dialogTheme);
            
            // Index 4 of the style overrides the theme color when it is set.
            int backgroundColor = a.getColor(4, defaultBackgroundColor);
            
            a.recycle();

            this.background = new MaterialShapeDrawable(context, null, dialogStyle, dialogTheme);

            // Prepares the elevation-based tint; the actual elevation value is only supplied in
            // show().
            this.background.initializeElevationOverlay(context);
            this.background.setFillColor(ColorStateList.valueOf(backgroundColor));

            
            // dialogCornerRadius exists as a framework attribute only from API 28; older versions
            // keep the drawable's default shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TypedValue dialogCornerRadius = new TypedValue();
                theme.resolveAttribute(
                        android.R.attr.dialogCornerRadius,
                        dialogCornerRadius,
                        true);
                float radius = dialogCornerRadius.getDimension(getContext().getResources().getDisplayMetrics());

                // Only a dimension of zero or more is applied. For example, 28dp at density 2
                // gives 56px on all four corners; any other value type leaves the shape unchanged.
                if (dialogCornerRadius.type == TypedValue.TYPE_DIMENSION
                        && radius >= 0) {
                    ShapeAppearanceModel.Builder shapeAppearanceModel =
                    		background.getShapeAppearanceModel().toBuilder();
                    shapeAppearanceModel.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
                    shapeAppearanceModel.setTopRightCornerSize(new AbsoluteCornerSize(radius));
                    shapeAppearanceModel.setBottomRightCornerSize(new AbsoluteCornerSize(radius));
                    shapeAppearanceModel.setBottomLeftCornerSize(new AbsoluteCornerSize(radius));
                    background.setShapeAppearanceModel(shapeAppearanceModel.build());
                }
            }
        
    }

    private static Context wrapContext(Context context) {
        
        TypedValue materialAlertDialogThemeOverlay = MaterialAttributes.resolve(
        		context,
                2130903859
                );
        // An absent attribute yields 0, which skips the extra ContextThemeWrapper below.
        int materialAlertDialogThemeOverlayResId =
                materialAlertDialogThemeOverlay == null ? 0 : materialAlertDialogThemeOverlay.data;
        
        Context themeEnforcedContext = 
        	MaterialThemeOverlay.wrap(
	            	context,
	            	null,
	            	2130903085,
	            	2131820849
            );
                    
        if (materialAlertDialogThemeOverlayResId != 0) {
            return new ContextThemeWrapper(themeEnforcedContext, materialAlertDialogThemeOverlayResId);
        } else {
            return themeEnforcedContext;
        }
    }

    private static int overlayStyle(Context context) {
        TypedValue materialAlertDialogStyleOverlay = MaterialAttributes.resolve(
        		context,
                2130903859
                );
        // Resolves the same attribute as wrapContext. The result, or 0 when the attribute is
        // absent, becomes the builder's theme resource.
        return materialAlertDialogStyleOverlay == null ? 0 : materialAlertDialogStyleOverlay.data;
    }

    /**
     * Text is resolved now from the builder's context; a second call replaces both the text and
     * the listener.
     */
    public final void setButtonText(int buttonTextId, DialogInterface.OnClickListener listener) {
        setPositiveButton(buttonTextId, listener);
    }

    @Override
    public final AlertDialog show() {
        // The window only exists after super.show(), so all window styling must come after this
        // call.
        AlertDialog dialog = super.show();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        if (this.background != null) {
            // Passes the decor view's elevation to the overlay prepared in the constructor.
            float elevation = decorView.getElevation();
            this.background.setElevation(elevation);
        }
        window.setBackgroundDrawable(
                new InsetDrawable(
                		background,
                        insets.left,
                        insets.top,
                        insets.right,
                        insets.bottom
                        )
		);
        // Uses the same insets, so touches in the transparent margin count as touches outside the
        // dialog.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));
        return dialog;
    }
}
