package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.ViewUtils
import theme.TextSizes
import theme.NetModeColors

/** A titled group of rows: the title in the secondary text colour above its content. */
@Composable
fun Section(title: String, colors: NetModeColors, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText(title, style = ViewUtils.textStyle(colors.text2, TextSizes.tier7, FontWeight.Medium))
        content()
    }
}
