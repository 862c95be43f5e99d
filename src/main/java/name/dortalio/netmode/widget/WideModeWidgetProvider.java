/*
 * Second distinct widget provider; NetModeApp checks its placed widgets separately.
 */
package name.dortalio.netmode.widget;

import app.widget.NetModeWidgetProvider;

public final class WideModeWidgetProvider extends NetModeWidgetProvider {}
