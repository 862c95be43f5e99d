/*
 * Groups a title, a subtitle and an icon for one option.
 */
package app.drops

import androidx.compose.ui.graphics.vector.ImageVector

data class ShareOption(val title: String, val subtitle: String, val icon: ImageVector)
