package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import app.core.AppLocator
import app.netmode.RefreshTrigger

import kotlinx.coroutines.launch

abstract class NetModeWidgetProvider :
    AppWidgetProvider() {

    final override fun onReceive(context: Context, intent: Intent) {
        // The base class still dispatches standard widget broadcasts to onUpdate; only the custom
        // refresh action continues here.
        super.onReceive(context, intent)
        if (intent.action != "example.netmode.app.widget.REFRESH") {
            return
        }
        // goAsync keeps the broadcast alive while the check runs; finish sits in finally so it
        // is released even when the check throws. The widgets are redrawn from the check's result.
        val pending = goAsync()
        WidgetUpdater.scope.launch {
            try {
                WidgetUpdater.refreshData(context.applicationContext)
                WidgetUpdater.updateWidgets(context, AppLocator.netModeApp(context).monitor.refreshWithMode(RefreshTrigger.WIDGET))
            } finally {
                pending.finish()
            }
        }
    }

    final override fun onUpdate(
        context: Context,
        manager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Starts the snapshot collector on the first call only; later calls return at once.
        WidgetUpdater.refreshData(context)
        val pending = goAsync()
        WidgetUpdater.scope.launch {
            try {
                WidgetUpdater.updateWidgets(context, AppLocator.netModeApp(context).monitor.readOnlyState.value)
            } finally {
                pending.finish()
            }
        }
    }
}
