package app.ui.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException

abstract class AppUtils {
    abstract fun getValue(target: Any?): Float

    abstract fun setValue(target: Any?, value: Float)

    companion object {
        @JvmField
        var reflectionFallbackEnabled = true

        @JvmStatic
        fun statusDot(state: m8.i_2, colors: d9.b_2, modifier: x0.l_2, composer: h0.i0_2, changed: Int) {
            composer.V(222902827)
            // Each parameter owns a three-bit slot: state 0xe, colors 0x70, modifier 0x380. A slot
            // the caller already filled is kept. Otherwise it gets 4, 32 or 256 when the
            // comparison reports a difference, and 2, 16 or 128 when it does not.
            var dirty = if ((changed and 6) == 0) (if (composer.d(state.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            // Mask 0x93 keeps bit 0 and the middle bit of each three-bit slot. 146 is 2 + 16 +
            // 128, the value when state, colors and modifier all report unchanged, so only then is
            // the second argument false.
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                val sizedModifier = z.n0_2.u(modifier, d9.a_2.w + 4)
                // 32 and 4 are the "reported different" codes for colors and state. The draw block
                // is rebuilt only when one of them changed or the stored value is still the h0.k.a
                // marker.
                val invalid = (dirty and 0x70) == 32 || (dirty and 0xe) == 4
                var onDraw = composer.K()
                if (invalid || onDraw === h0.k.a) {
                    onDraw = b9.y_2(21, colors, state)
                    composer.d0(onDraw)
                }
                v.o_2.a(sizedModifier, onDraw as i7.c_2, composer, 0)
            } else {
                composer.Q()
            }
            composer.q()?.d = b9.k0_2(state, colors, modifier, changed, 5)
        }

        @JvmStatic
        fun sizedText(text: String, color: Long, sizes: v6.i_2<*, *>, textAlign: Int, composer: h0.i0_2, changed: Int) {
            composer.V(368050216)
            val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.e(color)) 32 else 16) or
                (if (composer.d(textAlign)) 2048 else 1024)
            // 1170 is 2 + 16 + 128 + 1024, meaning text, color, sizes and textAlign are all
            // unchanged. The sizes slot is never compared here, so it counts as unchanged only
            // when the caller sets it; the callers in this file pass 384 (0x180).
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                val fontSize = (sizes.i as r2.k).a
                val lineHeight = (sizes.j as r2.k).a
                g5.v_2.a(
                    text, null, g2.k0_2(color, fontSize, null, textAlign, lineHeight, 16613372), 0, false, 2, 0,
                    composer, (dirty and 0xe) or 0x180000, 954,
                )
            } else {
                composer.Q()
            }
            composer.q()?.d = y8.c0_2(text, color, sizes, textAlign, changed)
        }

        @JvmStatic
        fun categoryRow(
            items: ArrayList<*>,
            colors: d9.b_2,
            modifier: x0.l_2?,
            itemSize: Float,
            composer: h0.i0_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.V(-1348766673)
            var dirty = if ((changed and 6) == 0) (if (composer.h(items)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(colors)) 32 else 16)
            }
            var dirtyAll = dirty or 0x180
            val sizeDefault = defaults and 8
            if (sizeDefault != 0) {
                // A defaulted itemSize marks its slot 0xc00 without comparing. The modifier slot
                // is always 0x180.
                dirtyAll = dirty or 0xd80
            } else if ((changed and 0xc00) == 0) {
                dirtyAll = dirtyAll or (if (composer.c(itemSize)) 2048 else 1024)
            }
            var size = itemSize
            val resultModifier: x0.l_2?
            if (composer.N(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
                // A defaulted itemSize (defaults bit 8) becomes 44, which gives a 22 icon through
                // the 0.5 factor below.
                size = if (sizeDefault != 0) 44f else itemSize
                val fillModifier: z.v_2 = z.n0_2.a
                val rowPolicy = z.u0_2.a(z.g_2.e, x0.a_2.r, composer, 6)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowModifier = v5.b_2.n(composer, fillModifier)
                val rowFactory: w1.e_2 = w1.f.b
                composer.W()
                if (composer.S) {
                    composer.k(rowFactory)
                } else {
                    composer.g0()
                }
                h0.r_2.u(composer, w1.f.f, rowPolicy)
                h0.r_2.u(composer, w1.f.e, rowLocals)
                h0.r_2.u(composer, w1.f.g, rowKeyHash)
                h0.r_2.r(composer, w1.f.h)
                h0.r_2.u(composer, w1.f.d, rowModifier)
                composer.U(-560787795)
                val modifierCompanion = x0.i_2.a
                for (index in 0 until items.size) {
                    val item = items[index] as y8.m_2
                    val background = v.o_2.d(
                        z.n0_2.u(modifierCompanion, size), colors.d, d0.e_2.a(d9.a_2.k),
                    )
                    val itemChanged = composer.f(item)
                    var semanticsBlock = composer.K()
                    if (itemChanged || semanticsBlock === h0.k.a) {
                        semanticsBlock = b8.c_2(26, item)
                        composer.d0(semanticsBlock)
                    }
                    val boxModifier = d2.o_2.a(background, semanticsBlock as i7.c_2)
                    val boxPolicy = z.k.d(x0.a_2.m)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxNodeModifier = v5.b_2.n(composer, boxModifier)
                    val boxFactory: w1.e_2 = w1.f.b
                    composer.W()
                    if (composer.S) {
                        composer.k(boxFactory)
                    } else {
                        composer.g0()
                    }
                    h0.r_2.u(composer, w1.f.f, boxPolicy)
                    h0.r_2.u(composer, w1.f.e, boxLocals)
                    h0.r_2.u(composer, w1.f.g, boxKeyHash)
                    h0.r_2.r(composer, w1.f.h)
                    h0.r_2.u(composer, w1.f.d, boxNodeModifier)
                    val boxScope = z.n_2.b
                    val painter = k1.b_2.d(v5.b_2.h(item.c), composer)
                    val tint = e1.m_2(5, colors.e)
                    v.o_2.b(painter, z.n0_2.u(modifierCompanion, 0.5f * size), null, null, 0.0f, tint, composer, 56)
                    statusDot(
                        item.d, colors, z.n0_2.o(boxScope.e(modifierCompanion, x0.a_2.k), 2f, -2f), composer,
                        dirtyAll and 0x70,
                    )
                    composer.p(true)
                }
                composer.p(false)
                composer.p(true)
                resultModifier = modifierCompanion
            } else {
                composer.Q()
                resultModifier = modifier
            }
            composer.q()?.d = y8.d0_2(items, colors, resultModifier, size, changed, defaults)
        }

        @JvmStatic
        fun <E> channel(capacity: Int, defaults: Int, onBufferOverflow: v7.a_2?): v7.e_2<E> {
            var size = capacity
            // Bit 1 of defaults replaces capacity with 0, and bit 2 replaces the policy with
            // SUSPEND, whatever was passed.
            if ((defaults and 1) != 0) {
                size = 0
            }
            var overflow = onBufferOverflow
            val suspend = v7.a_2.SUSPEND
            if ((defaults and 2) != 0) {
                overflow = suspend
            }
            // Capacity -1 is the conflated case named in the message. It is allowed only with
            // SUSPEND and becomes a one-slot buffer with DROP_OLDEST. For -2 and 0, any policy
            // other than SUSPEND also gives a one-slot buffer, e.g. channel(0, 0, DROP_OLDEST)
            // returns v7.p_2(1, DROP_OLDEST). Int.MAX_VALUE ignores the policy.
            return when (size) {
                -2 -> if (overflow == suspend) v7.e_2(v7.h_2.b) else v7.p_2(1, overflow)
                -1 -> {
                    if (overflow != suspend) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    v7.p_2(1, v7.a_2.DROP_OLDEST)
                }
                0 -> if (overflow == suspend) v7.e_2(0) else v7.p_2(1, overflow)
                Int.MAX_VALUE -> v7.e_2(Int.MAX_VALUE)
                else -> if (overflow == suspend) v7.e_2(size) else v7.p_2(size, overflow)
            }
        }

        @JvmStatic
        fun modeRing(
            mode: q8.m_2,
            profile: q8.t_2,
            colors: d9.b_2,
            language: String,
            modifier: x0.l_2?,
            size: Float,
            expanded: Boolean,
            spinning: Boolean,
            paused: Boolean,
            composer: h0.i0_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.V(-1423283823)
            var dirty = if ((changed and 6) == 0) (if (composer.d(mode.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(profile)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(colors)) 256 else 128)
            }
            // The modifier slot is always set to 0x6000 and is never compared.
            var dirtyAll = (if ((changed and 0xc00) == 0) dirty or (if (composer.f(language)) 2048 else 1024) else dirty) or 0x6000
            if ((0x30000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.c(size)) 131072 else 65536)
            }
            val expandedDefault = defaults and 0x40
            // A defaulted flag marks its slot as unchanged without comparing. The real default,
            // false, is substituted only inside the body.
            if (expandedDefault != 0) {
                dirtyAll = dirtyAll or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composer.g(expanded)) 1048576 else 524288)
            }
            val spinningDefault = defaults and 0x80
            if (spinningDefault != 0) {
                dirtyAll = dirtyAll or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirtyAll = dirtyAll or (if (composer.g(spinning)) 8388608 else 4194304)
            }
            val pausedDefault = defaults and 0x100
            if (pausedDefault != 0) {
                dirtyAll = dirtyAll or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirtyAll = dirtyAll or (if (composer.g(paused)) 67108864 else 33554432)
            }
            var isExpanded = expanded
            var isSpinning = spinning
            var isPaused = paused
            val resultModifier: x0.l_2?
            if (composer.N(dirtyAll and 1, (dirtyAll and 0x2492493) != 38347922)) {
                if (expandedDefault != 0) {
                    isExpanded = false
                }
                if (spinningDefault != 0) {
                    isSpinning = false
                }
                if (pausedDefault != 0) {
                    isPaused = false
                }
                val segments = if (isExpanded) 6 else 4
                val ringWidth = s3.a_2.x(segments, size)
                val ringWidthForIcon = s3.a_2.x(segments, size)
                val two = 2f
                val ringInset = ringWidthForIcon + two
                // Example: size 100 and ringInset 10 give wideArea 100 - 32 = 68. That is below
                // 72, so iconArea becomes 100 - 26 = 74.
                val wideArea = size - (6 + ringInset) * two
                // Below 72 the icon area uses a smaller margin
                val iconArea = if (r2.f.a(wideArea, 72f) < 0) size - (ringInset + 3) * two else wideArea
                val ramp = a9.i_2.c(mode, profile)
                // segmentCount must stay equal to segments (6 expanded, 4 otherwise), because
                // index is computed against it and shown as "n of segmentCount".
                val segmentCount = if (isExpanded) 6 else 4
                val label = a9.i_2.j(mode, profile, isExpanded, language)
                val index: Int? = a9.i_2.d(mode, profile, segmentCount)
                // Only the code "ru", in any letter case, switches to the escaped words; every
                // other code uses English.
                val isRussian = language.lowercase(Locale.ROOT) == "ru"
                val modeWord = if (isRussian) "\u0420\u0435\u0436\u0438\u043c" else "Mode"
                val description = if (index == null) {
                    b.p_2.y(modeWord, ": ", label)
                } else {
                    val ofWord = if (isRussian) "\u0438\u0437" else "of"
                    // index is zero-based, so index 1 with six segments reads "Mode: label, 2 of
                    // 6".
                    modeWord + ": " + label + ", " + (index + 1) + " " + ofWord + " " + segmentCount
                }
                val angle: Float?
                if (isSpinning && !isPaused) {
                    composer.U(-1130568609)
                    val transition = u.f.g("ring-spin", composer)
                    val easing: f1.d_2 = u.j.a
                    val tween = u.c0_2(1200, easing)
                    val value = (u.f.c(transition, u.n_2(tween, u.t_2.Restart, 0), "ring-spin-angle", composer).k
                        .value as Number).toFloat()
                    composer.p(false)
                    angle = value
                } else {
                    composer.U(-1130267971)
                    composer.p(false)
                    angle = null
                }
                val modifierCompanion = x0.i_2.a
                val sizedModifier = z.n0_2.u(modifierCompanion, size)
                val descriptionChanged = composer.f(description)
                var semanticsBlock = composer.K()
                val empty = h0.k.a
                if (descriptionChanged || semanticsBlock === empty) {
                    semanticsBlock = b9.f1_2(description, 6)
                    composer.d0(semanticsBlock)
                }
                val boxModifier = d2.o_2.b(sizedModifier, semanticsBlock as i7.c_2)
                val boxPolicy = z.k.d(x0.a_2.m)
                val boxKeyHash = composer.T.hashCode()
                val boxLocals = composer.l()
                val boxNodeModifier = v5.b_2.n(composer, boxModifier)
                val boxFactory: w1.e_2 = w1.f.b
                composer.W()
                if (composer.S) {
                    composer.k(boxFactory)
                } else {
                    composer.g0()
                }
                h0.r_2.u(composer, w1.f.f, boxPolicy)
                h0.r_2.u(composer, w1.f.e, boxLocals)
                h0.r_2.u(composer, w1.f.g, boxKeyHash)
                h0.r_2.r(composer, w1.f.h)
                h0.r_2.u(composer, w1.f.d, boxNodeModifier)
                val canvasModifier = z.n0_2.u(modifierCompanion, size)
                // 4 for mode, 256 for colors and 8388608 for spinning are the "reported different"
                // codes; the other inputs are compared directly. Any change rebuilds the draw
                // block.
                val invalid = composer.c(ringWidth) or ((dirtyAll and 0xe) == 4) or composer.h(profile) or
                    composer.d(segments) or ((dirtyAll and 0x380) == 256) or ((dirtyAll and 0x1c00000) == 8388608) or
                    composer.f(angle) or composer.d(ramp.ordinal) or composer.c(iconArea)
                var drawBlock = composer.K()
                if (invalid || drawBlock === empty) {
                    drawBlock = y8.o_2(ringWidth, mode, profile, segments, colors, isSpinning, angle, ramp, iconArea)
                    composer.d0(drawBlock)
                }
                v.o_2.a(canvasModifier, drawBlock as i7.c_2, composer, 0)
                val painter = k1.b_2.d(a9.i_2.h(mode), composer)
                val tintColor = if (colors.a) ramp.j else ramp.l
                val tint = e1.m_2(5, tintColor)
                v.o_2.b(
                    painter,
                    b1.g_2.c(z.n0_2.u(modifierCompanion, 0.42f * iconArea), a9.i_2.i(mode, composer.j(a9.f.a) as Boolean)),
                    null, null, 0.0f, tint, composer, 56,
                )
                composer.p(true)
                resultModifier = modifierCompanion
            } else {
                composer.Q()
                resultModifier = modifier
            }
            composer.q()?.d = y8.p_2(
                mode, profile, colors, language, resultModifier, size, isExpanded, isSpinning, isPaused, changed, defaults,
            )
        }

        @JvmStatic
        fun titleBlock(
            title: String,
            colors: d9.b_2,
            ramp: d9.c_2,
            modifier: x0.l_2?,
            level: y8.g0_2?,
            status: String?,
            subtitle: String?,
            detail: String?,
            centered: Boolean,
            composer: h0.i0_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.V(-2117631864)
            var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.d(ramp.ordinal)) 256 else 128)
            }
            val modifierDefault = defaults and 8
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.d(if (level == null) -1 else level.ordinal)) 16384 else 8192)
            }
            var statusText = status
            val statusDefault = defaults and 0x20
            if (statusDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.f(status)) 131072 else 65536)
            }
            var subtitleText = subtitle
            val subtitleDefault = defaults and 0x40
            if (subtitleDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.f(subtitle)) 1048576 else 524288)
            }
            var detailText = detail
            val detailDefault = defaults and 0x80
            if (detailDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.f(detail)) 8388608 else 4194304)
            }
            var isCentered = centered
            val centeredDefault = defaults and 0x100
            if (centeredDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.g(centered)) 67108864 else 33554432)
            }
            val resultModifier: x0.l_2?
            if (composer.N(dirty and 1, (dirty and 0x2492493) != 38347922)) {
                val modifierCompanion = x0.i_2.a
                resultModifier = if (modifierDefault != 0) modifierCompanion else modifier
                if (statusDefault != 0) {
                    statusText = null
                }
                if (subtitleDefault != 0) {
                    subtitleText = null
                }
                if (detailDefault != 0) {
                    detailText = null
                }
                if (centeredDefault != 0) {
                    // centered defaults to true, unlike the other flags. status, subtitle and
                    // detail default to null, which skips their blocks.
                    isCentered = true
                }
                val textAlign = if (isCentered) 3 else 5
                val alignment: x0.b_2 = if (isCentered) x0.a_2.u else x0.a_2.t
                val columnPolicy = z.p_2.a(z.g_2.g(d9.a_2.e), alignment, composer, 6)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnModifier = v5.b_2.n(composer, resultModifier)
                val columnFactory: w1.e_2 = w1.f.b
                composer.W()
                if (composer.S) {
                    composer.k(columnFactory)
                } else {
                    composer.g0()
                }
                h0.r_2.u(composer, w1.f.f, columnPolicy)
                h0.r_2.u(composer, w1.f.e, columnLocals)
                h0.r_2.u(composer, w1.f.g, columnKeyHash)
                h0.r_2.r(composer, w1.f.h)
                h0.r_2.u(composer, w1.f.d, columnModifier)
                val textColor = colors.e
                // level must be non-null here; a null throws NullPointerException, even though the
                // dirty check above accepts null as ordinal -1.
                val sizes = level!!.i
                val fontSize = (sizes.i as r2.k).a
                val lineHeight = (sizes.j as r2.k).a
                val weight = j2.k.m
                val style = g2.k0_2(textColor, fontSize, weight, textAlign, lineHeight, 16613368)
                var semanticsBlock = composer.K()
                // This block has no inputs, so it is built once and then reused.
                if (semanticsBlock === h0.k.a) {
                    semanticsBlock = r7.e_2(27)
                    composer.d0(semanticsBlock)
                }
                g5.v_2.a(
                    title, d2.o_2.b(modifierCompanion, semanticsBlock as i7.c_2), style, 0, false, 2, 0, composer,
                    (dirty and 0xe) or 0x180000, 952,
                )
                if (statusText == null) {
                    composer.U(1001609734)
                    composer.p(false)
                } else {
                    composer.U(1001609735)
                    // Shifting right by 3 moves ramp's slot (0x380) into 0x70, the
                    // second-parameter slot of this call, where ramp is passed.
                    y8.r_2.b(statusText, ramp, colors.a, null, composer, (dirty shr 3) and 0x70)
                    composer.p(false)
                }
                if (subtitleText == null) {
                    composer.U(1001672695)
                    composer.p(false)
                } else {
                    composer.U(1001672696)
                    sizedText(subtitleText, colors.f, d9.d_2.f, textAlign, composer, 384)
                    composer.p(false)
                }
                if (detailText == null) {
                    composer.U(1001748180)
                    composer.p(false)
                } else {
                    composer.U(1001748181)
                    sizedText(detailText, colors.f, d9.d_2.g, textAlign, composer, 384)
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
                resultModifier = modifier
            }
            composer.q()?.d = y8.b0_2(
                title, colors, ramp, resultModifier, level, statusText, subtitleText, detailText, isCentered, changed,
                defaults,
            )
        }

        @JvmStatic
        fun await(future: u6.a_2<*>, continuation: z6.c_2<Any?>): Any? {
            try {
                // A future that is already done returns its value without suspending. An
                // ExecutionException is rethrown as its cause, so callers see the original
                // failure. A missing cause throws NullPointerException.
                if (future.isDone) {
                    return u2.h_2.f(future)
                }
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
            val cancellable = t7.g_2(1, o5.f.D(continuation))
            future.a(g5.l_2(future, cancellable, 1), u2.m_2.INSTANCE)
            cancellable.t(a1.g_2(10, future))
            return cancellable.q()
        }

        @JvmStatic
        fun modeIconBitmap(context: Context, mode: q8.m_2, profile: q8.t_2?, size: Int): Bitmap {
            val color = modeColor(mode, profile)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            // The radius is half the side, so the circle touches all four edges and the corners
            // are left as created.
            val radius = size / 2.0f
            canvas.drawCircle(radius, radius, radius, paint)
            // Dark icon on light backgrounds, white otherwise
            drawModeIcon(context, canvas, mode, if (h3.a_2.c(color) > 0.55) -15789803 else -1, size, 0.56f)
            return bitmap
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed, as an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun createEmojiFontConfig(context: Context): y3.t_2? {
            val helper: m8.c_2 = if (Build.VERSION.SDK_INT >= 28) y3.c_2(28) else m8.c_2(28)
            val packageManager = context.packageManager
            f5.e0_2.r(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var provider: ProviderInfo? = null
            // The first provider from a system app wins; later ones are ignored.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                // Only providers from system apps are accepted
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    provider = info
                    break
                }
            }
            val request: m3.c_2? = if (provider != null) {
                try {
                    val authority = provider.authority
                    val packageName = provider.packageName
                    val signatures = helper.k(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    // All of the package's signatures form one certificate set.
                    val certificateSets = Collections.singletonList(certificates)
                    m3.c_2(authority, packageName, "emojicompat-emoji-font", certificateSets, null, null)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Returns null when no system provider exists or its package lookup fails.
            return if (request != null) y3.t_2(y3.s_2(context, request)) else null
        }

        @JvmStatic
        fun toCsv(columns: List<String>, rows: ArrayList<Map<String, *>>): String {
            val builder = StringBuilder()
            builder.append(columns.joinToString(","))
            builder.append('\n')
            for (row in rows) {
                val cells = ArrayList<String>(columns.size)
                // A missing key and a null value both give an empty cell. Every row, the last one
                // included, ends with '\n'.
                for (column in columns) {
                    val value = row[column]
                    // Quotes are doubled before the separator scan, so any quote forces wrapping:
                    // a"b becomes "a""b".
                    var cell = (
                        if (value == null) {
                            ""
                        } else if (value is Collection<*>) {
                            // A collection becomes one cell with its items separated by spaces.
                            value.joinToString(" ", transform = r7.e_2(5))
                        } else {
                            value.toString()
                        }
                        ).replace("\"", "\"\"")
                    // Cells with separators, quotes or line breaks are wrapped in quotes
                    for (i in 0 until cell.length) {
                        val ch = cell[i]
                        if (ch == ',' || ch == '"' || ch == '\n' || ch == '\r') {
                            cell = b.p_2.o("\"", cell, "\"")
                            break
                        }
                    }
                    cells.add(cell)
                }
                builder.append(cells.joinToString(","))
                builder.append('\n')
            }
            return builder.toString()
        }

        @JvmStatic
        fun drawModeIcon(context: Context, canvas: Canvas, mode: q8.m_2, color: Int, size: Int, scale: Float) {
            val drawable = context.getDrawable(modeIconRes(context, mode))
            if (drawable != null) {
                // mutate keeps the color filter from altering other users of the same drawable
                // resource.
                val icon = drawable.mutate()
                if (icon != null) {
                    // Example: size 48 and scale 0.56 give iconSize 26 (26.88 truncated), inset 11
                    // and bounds 11 to 37.
                    val iconSize = (size * scale).toInt()
                    val inset = (size - iconSize) / 2
                    val end = iconSize + inset
                    icon.setBounds(inset, inset, end, end)
                    // SRC_IN keeps the icon's alpha shape and fills it entirely with color.
                    icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    icon.draw(canvas)
                }
            }
        }

        @JvmStatic
        fun modeIconRes(context: Context, mode: q8.m_2): Int {
            // A per-mode icon is used only when a9.i_2.i returns exactly 0; any other value gives
            // the single shared resource at the end. Ordinals 0 to 11 each have their own
            // resource, and any other ordinal throws.
            if (a9.i_2.i(mode, g5.v_2.I(context).c().a().m) == 0.0f) {
                return when (mode.ordinal) {
                    0 -> 2131165348
                    1 -> 2131165356
                    2 -> 2131165345
                    3 -> 2131165357
                    4 -> 2131165346
                    5 -> 2131165349
                    6 -> 2131165350
                    7 -> 2131165351
                    8 -> 2131165353
                    9 -> 2131165354
                    10 -> 2131165355
                    11 -> 2131165358
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return 2131165352
        }

        @JvmStatic
        fun escapeJson(text: String): String {
            val builder = StringBuilder()
            for (i in 0 until text.length) {
                val ch = text[i]
                when (ch) {
                    '\u000C' -> builder.append("\\f")
                    '\r' -> builder.append("\\r")
                    '"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    '\b' -> builder.append("\\b")
                    '\t' -> builder.append("\\t")
                    '\n' -> builder.append("\\n")
                    else -> if (ch < ' ') {
                        builder.append(k7.a_2.h0(ch))
                    } else {
                        builder.append(ch)
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun appLanguage(): String {
            // Only a Russian default locale gives "ru"; every other language maps to "en".
            if (Locale.getDefault().language == "ru") {
                return "ru"
            }
            return "en"
        }

        @JvmStatic
        fun parseProfileCatalog(json: String): s8.d_2 {
            try {
                val element = g8.b_2.d.a(json)
                val root = element as? g8.t_2 ?: throw IllegalArgumentException("not a JSON object")
                val profilesArray = root["profiles"] as? g8.d_2
                val profiles = if (profilesArray != null) n2.h_2(5, profilesArray) else null
                if (profiles == null) {
                    throw s8.e_2(
                        "\u0412 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439 \u043d\u0435\u0442 \u0441\u043f\u0438\u0441\u043a\u0430 profiles",
                        0,
                    )
                }
                val objects = (0 until profiles.C()).mapNotNull { profiles.E(it) }
                val entries = objects.map { profile ->
                    val id = profile.h("id", "")
                    val file = profile.h("file", "")
                    // title falls back to id when absent.
                    val title = profile.h("title", profile.h("id", ""))
                    val mccArray = profile.e("mcc")
                    val mccCodes = (0 until (mccArray?.C() ?: 0)).map { n2.h_2.F(mccArray!!, it) }
                    val localeArray = profile.e("locales")
                    val locales = (0 until (localeArray?.C() ?: 0)).map {
                        n2.h_2.F(localeArray!!, it).lowercase(Locale.ROOT)
                    }
                    s8.c_2(id, file, title, mccCodes, locales)
                }
                // Entries with a blank a or b_3 are dropped. If none remain, parsing fails.
                val valid = entries.filter { !it.a.isBlank() && !it.b_3.isBlank() }
                if (valid.isEmpty()) {
                    throw s8.e_2(
                        "\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439 \u043f\u0443\u0441\u0442",
                        0,
                    )
                }
                val firstId = valid.first().a
                val defaultElement = root["defaultProfile"]
                // A missing or g8.q_2 defaultProfile falls back to the first valid entry. The
                // chosen id is not checked against the list.
                val defaultId = if (defaultElement != null && defaultElement != g8.q_2) {
                    if (defaultElement is g8.x_2) defaultElement.a() else defaultElement.toString()
                } else {
                    null
                }
                return s8.d_2(defaultId ?: firstId, valid)
            } catch (e: s8.e_2) {
                throw e
            } catch (e: Throwable) {
                throw s8.e_2(
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0437\u043e\u0431\u0440\u0430\u0442\u044c \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u043f\u0440\u043e\u0444\u0438\u043b\u0435\u0439",
                    e,
                )
            }
        }

        @JvmStatic
        fun resolveProfile(context: Context, snapshot: v8.e0_2): q8.t_2? {
            val app = g5.v_2.I(context)
            // Any exception from the store lookup yields null. A null snapshot.d falls back to
            // app.c().a().e.
            val result = runCatching {
                val store = app.b()
                val profileId = snapshot.d
                store.c(profileId ?: app.c().a().e)
            }
            return result.getOrNull() as q8.t_2?
        }

        @JvmStatic
        fun modeColor(mode: q8.m_2, profile: q8.t_2?): Int {
            val color = a9.i_2.e(mode, profile, false, true)
            // A null color from a9.i_2.e falls back to d9.c_2.GRAY.k.
            return e1.w_2.s(color?.a ?: d9.c_2.GRAY.k)
        }

        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
            // extras can be null on an EditorInfo, so a Bundle is created before writing.
            if (info.extras == null) {
                info.extras = Bundle()
            }
            // The text is copied, so later edits to the caller's text do not change what is
            // stored; null is stored as null.
            val copy = if (text != null) SpannableStringBuilder(text) else null
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        @JvmStatic
        fun modeDescription(mode: q8.m_2, profile: q8.t_2?): String {
            return a9.i_2.f(mode, profile, appLanguage())
        }

        @JvmStatic
        fun suppressLayout(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                h3.b_2.k(group, suppress)
                return
            }
            // Older releases may lack the method; stop trying after the first failure
            if (reflectionFallbackEnabled) {
                try {
                    h3.b_2.k(group, suppress)
                } catch (e: NoSuchMethodError) {
                    // The flag is shared by all callers. After one NoSuchMethodError, calls below
                    // SDK 29 do nothing for the rest of the process.
                    reflectionFallbackEnabled = false
                }
            }
        }

        @JvmStatic
        fun modeLabel(mode: q8.m_2, profile: q8.t_2?, expanded: Boolean): String {
            return a9.i_2.j(mode, profile, expanded, appLanguage())
        }

        @JvmStatic
        fun attachDiagnostics(error: Throwable, diagnostics: i7.a_2): Boolean {
            var attached: Throwable? = null
            val suppressed = error.suppressedExceptions
            // This stops a second w0.f from being added; in that case nothing is attached and
            // false is returned.
            for (i in 0 until suppressed.size) {
                if (suppressed[i] is w0.f) {
                    return false
                }
            }
            var hasDiagnostics = false
            try {
                val info = diagnostics.a() as w0.a_2?
                if (info != null) {
                    val entries = info.a
                    // When info.b is set, only entries with a non-null b count; otherwise any
                    // entry counts.
                    if (info.b) {
                        for (i in 0 until entries.size) {
                            if ((entries[i] as w0.b_2).b != null) {
                                hasDiagnostics = true
                                break
                            }
                        }
                    } else if (!entries.isEmpty()) {
                        hasDiagnostics = true
                    }
                }
                if (hasDiagnostics) {
                    attached = w0.f(info!!)
                }
            } catch (e: Throwable) {
                // If collecting diagnostics throws, that throwable is attached instead. The return
                // value reports whether diagnostics were found, not whether anything was attached.
                attached = e
            }
            if (attached != null) {
                error.addSuppressed(attached)
            }
            return hasDiagnostics
        }
    }
}
