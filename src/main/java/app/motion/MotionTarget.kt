package app.motion

/** What an app.util.CommonUtils update moves. */
interface MotionTarget
