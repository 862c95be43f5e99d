/*
 * Distinct widget provider class; all behavior is inherited from NetModeWidgetProvider.
 */
package name.dortalio.netmode.widget;

import app.widget.NetModeWidgetProvider;

public final class ModeWidgetProvider extends NetModeWidgetProvider {}
