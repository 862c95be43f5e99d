package app.ui2

/**
 * The pooling-container listener holder that ViewUtils.getTagHolder keeps in a view's tag
 * (customview-poolingcontainer's own is private to its file).
 */
class PoolingContainerListenerHolder
