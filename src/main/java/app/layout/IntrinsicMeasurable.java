package app.layout;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * These are the width queries an item answers for layout. The ForHeight forms also take a layout
 * direction.
 */
public interface IntrinsicMeasurable {
    int getMaxWidth(Density scope);

    int getMaxWidthForHeight(Density scope, LayoutDirection layoutDirection);

    int getMinWidth(Density scope);

    int getMinWidthForHeight(Density scope, LayoutDirection layoutDirection);
}
