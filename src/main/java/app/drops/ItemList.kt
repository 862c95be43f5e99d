package app.drops

/** The labels FlowRowContent kind 1 shows as pills. */
class ItemList(val items: List<*>)
