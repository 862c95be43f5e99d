/*
 * Appends the paths of one icon, out of 26 indexed 0 to 25 plus a fallback for any other index, to
 * a Compose ImageVector builder. Each branch parses SVG path strings with addPathNodes and passes
 * them to ImageVectors.addPath in stacking order, so later paths draw over earlier ones. Being a
 * function type, an instance can go wherever a builder block is expected, and the index is fixed
 * at construction.
 */
package icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import compose.ImageVectors

/**
 * Adds the paths of one icon, chosen by [index], to the given builder.
 * Stroked paths pass the brush as stroke, filled paths pass it as fill.
 */
class IconBuilder(val index: Int) : (ImageVector.Builder) -> Unit {

    override fun invoke(builder: ImageVector.Builder) {
        // Any index outside 0 to 25, negative ones included, falls to the last branch.
        when (index) {
            0 -> {
                // A circle of radius 9 centred at (12,12), traced as two half arcs from (12,3) to
                // (12,21) and back. The next path is a diagonal from (5.8,5.8) to (18.2,18.2).
                // Both strokes are 2.4 wide, wider than the 2.0 most branches use.
                ImageVectors.addPath(builder, addPathNodes("M12,3a9,9 0 1,0 0,18a9,9 0 1,0 0,-18z"), null, 0.0f, IconDefaults.fill, 2.4f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M5.8,5.8L18.2,18.2"), null, 0.0f, IconDefaults.fill, 2.4f, 1, 1, 15454)
            }
            1 -> {
                // A single closed outline: a box from x 4 to 20 and y 5.5 to 16, with a tail from
                // (10,16) down to (5,20) and back up to y 16.
                ImageVectors.addPath(builder, addPathNodes("M4 5.5h16v10.5H10l-5 4v-4H4z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            2 -> {
                // The body runs from x 6 to 18 under a dome of radius 6. The second path is a
                // short arc under it, from x 10 to x 14 at y 20.5.
                ImageVectors.addPath(builder, addPathNodes("M6 16.5V11a6 6 0 0 1 12 0v5.5l1.5 2h-15z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M10 20.5a2.2 2.2 0 0 0 4 0"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            3 -> {
                // Unlike most stroked paths here, this one passes 0 and 0 in the two integer slots
                // before the last argument. The filled body below it is a rectangle from x 5 to 19
                // and y 10.4 to 20.6, with corner radius 1.4.
                ImageVectors.addPath(builder, addPathNodes("M8.5,10.5V7.8a3.5,3.5 0 0 1 7,0v2.7"), null, 0.0f, IconDefaults.fill, 2.0f, 0, 0, 15454)
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M6.4,10.4h11.2a1.4,1.4 0 0 1 1.4,1.4v7.4a1.4,1.4 0 0 1 -1.4,1.4H6.4a1.4,1.4 0 0 1 -1.4,-1.4v-7.4a1.4,1.4 0 0 1 1.4,-1.4z"),
                    IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374
                )
            }
            4 -> {
                // An arc of radius 3.4 followed by a vertical drop to y 15. Its integer pair is 1,
                // 0, where most strokes use 1, 1.
                ImageVectors.addPath(builder, addPathNodes("M8.6,9.2a3.4,3.4 0 1 1 3.4,3.6l0,2.2"), null, 0.0f, IconDefaults.fill, 2.2f, 1, 0, 15454)
                // A filled dot of radius 1.5 at (12,18.4), drawn as a move to its left edge and
                // then two arcs of width 3.
                ImageVectors.addPath(builder, addPathNodes("M12,18.4m-1.5,0a1.5,1.5 0 1,0 3,0a1.5,1.5 0 1,0 -3,0"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
            }
            5 -> {
                // Worked gap at y 7: the line runs from x 4 to 12.5 and resumes at 17.5. The
                // circle centred at 15 with radius 2.5 spans exactly 12.5 to 17.5, so it fills the
                // gap. At y 17 the same holds, with a circle centred at 9 spanning 6.5 to 11.5.
                ImageVectors.addPath(builder, addPathNodes("M4 7h8.5M17.5 7H20M4 17h2.5M11.5 17H20"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M12.5,7a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M6.5,17a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            6 -> {
                // A rectangle from x 3 to 21 and y 4 to 20 with corners of radius 2.5. The last
                // branch reuses this path and the y 8.5 line below.
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M5.5,4h13a2.5,2.5 0 0,1 2.5,2.5v11a2.5,2.5 0 0,1 -2.5,2.5h-13a2.5,2.5 0 0,1 -2.5,-2.5v-11a2.5,2.5 0 0,1 2.5,-2.5z"),
                    null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454
                )
                ImageVectors.addPath(builder, addPathNodes("M3 8.5h18"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                // A drop shape pointing down to (12,18.2), with its top arc of radius 3 from x 9
                // to 15.
                ImageVectors.addPath(builder, addPathNodes("M12 18.2s-3-2.8-3-4.8a3 3 0 0 1 6 0c0 2-3 4.8-3 4.8z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            7 -> {
                // One filled path made of several closed subpaths: three rows from x 8 to 21 at y
                // 3, 10 and 17, small squares at x 2 to 6 for the first and third rows, and a
                // zigzag shape beside the middle row.
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M8,3h13v3H8z M8,10h13v3H8z M8,17h13v3H8z M2,3h4v3H2z M2,17h4v3H2z M1,11l2,-2 2,2 3,-4 2,2 -5,6z"),
                    IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374
                )
            }
            8 -> {
                // One outline with its peak at (12,4.5), two walls down to y 20, and a gap from x
                // 9.5 to 14.5 cut up to y 14.5.
                ImageVectors.addPath(builder, addPathNodes("M4 11 12 4.5 20 11V20h-5.5v-5.5h-5V20H4z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            9 -> {
                ImageVectors.addPath(builder, addPathNodes("M9 6.5h11M9 12h11M9 17.5h11"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                // Filled dots of radius 1.4 at x 4.5 share the y values 6.5, 12 and 17.5 of the
                // three lines above. The lines start at x 9, leaving room for the dots.
                ImageVectors.addPath(builder, addPathNodes("M3.1,6.5a1.4,1.4 0 1,0 2.8,0a1.4,1.4 0 1,0 -2.8,0z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                ImageVectors.addPath(builder, addPathNodes("M3.1,12a1.4,1.4 0 1,0 2.8,0a1.4,1.4 0 1,0 -2.8,0z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                ImageVectors.addPath(builder, addPathNodes("M3.1,17.5a1.4,1.4 0 1,0 2.8,0a1.4,1.4 0 1,0 -2.8,0z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
            }
            10 -> {
                // Three vertical bars rise from y 20 to heights 13, 5 and 10 at x 5.5, 12 and
                // 18.5.
                ImageVectors.addPath(builder, addPathNodes("M5.5 20v-7M12 20V5M18.5 20v-10"), null, 0.0f, IconDefaults.fill, 2.4f, 1, 1, 15454)
            }
            11 -> {
                // A rounded outline from x 2 to 22 and y 7 to 17, with end caps of radius 5. The
                // filled circle of radius 3 at (7,12) sits inside its left cap.
                ImageVectors.addPath(builder, addPathNodes("M7,7h10a5,5 0 0,1 0,10H7a5,5 0 0,1 0,-10z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M7,12m-3,0a3,3 0 1,0 6,0a3,3 0 1,0 -6,0"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
            }
            12 -> {
                // Trace: from (2.5,12.5) right to (7,12.5), up to (9.2,7), down to (13.8,18), up
                // to (16,12.5), then right to (21.5,12.5).
                ImageVectors.addPath(builder, addPathNodes("M2.5 12.5h4.5l2.2-5.5 4.6 11 2.2-5.5h5.5"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            13 -> {
                // A filled head of radius 2 at (12,7.2) over a filled body, flanked by two arcs at
                // x 7.6 and 16.4 that bow outward.
                ImageVectors.addPath(builder, addPathNodes("M12,7.2m-2,0a2,2 0 1,0 4,0a2,2 0 1,0 -4,0"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                ImageVectors.addPath(builder, addPathNodes("M11,10.5h2l2.8,10.5h-2.2l-1.6,-6l-1.6,6H8.2z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                ImageVectors.addPath(builder, addPathNodes("M7.6,3.8a6,6 0 0,0 0,7"), null, 0.0f, IconDefaults.fill, 1.8f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M16.4,3.8a6,6 0 0,1 0,7"), null, 0.0f, IconDefaults.fill, 1.8f, 1, 1, 15454)
                // Added last, so the diagonal from (3,3) to (21,21) draws over every earlier path
                // of this branch.
                ImageVectors.addPath(builder, addPathNodes("M3,3L21,21"), null, 0.0f, IconDefaults.fill, 2.2f, 1, 1, 15454)
            }
            14 -> {
                // A polyline through (5,12.5), (9.5,17) and (19,7.5).
                ImageVectors.addPath(builder, addPathNodes("M5 12.5l4.5 4.5L19 7.5"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            15 -> {
                // Two filled arrows. The left one has its tip at (7.5,2.5) and a shaft from x 6.3
                // to 8.7 down to y 18. The right one mirrors it, with its tip at (16.5,21.5).
                ImageVectors.addPath(builder, addPathNodes("M7.5,2.5l-4.5,4.8h3.3V18h2.4V7.3h3.3z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                ImageVectors.addPath(builder, addPathNodes("M16.5,21.5l4.5,-4.8h-3.3V6h-2.4v10.7h-3.3z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
            }
            16 -> {
                // One filled outline: a peak at (12,3), eaves at x 2 and 22 on y 11.5, and an
                // opening from x 10.2 to 13.8 down from y 15.
                ImageVectors.addPath(builder, addPathNodes("M12,3L2,11.5h3V21h5.2v-6h3.6v6H19v-9.5h3Z"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
            }
            17 -> {
                // A tall bar from x 3 to 5 spanning y 2 to 22, beside three strips from x 6 to 21.
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M3,2h2v20H3z M6,3h15v3H6z M6,7h15v3H6z M6,11h15v3H6z"),
                    IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374
                )
            }
            18 -> {
                // Circles of radius 2.5 at (17.5,5.5), (6.5,12) and (17.5,18.5). The connectors in
                // the fourth path run from (8.7,10.8) to (15.3,6.8) and from (8.7,13.2) to
                // (15.3,17.2), ending near the circle edges.
                ImageVectors.addPath(builder, addPathNodes("M15,5.5a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M4,12a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M15,18.5a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M8.7 10.8l6.6-4M8.7 13.2l6.6 4"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            19 -> {
                // A closed triangle from x 3.5 to 20.5 with its apex at (12,4.5). Below it are
                // four posts from y 11.5 to 17.5 and a base line at y 20.
                ImageVectors.addPath(builder, addPathNodes("M3.5 9 12 4.5 20.5 9z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M6 11.5v6M10 11.5v6M14 11.5v6M18 11.5v6M3.5 20h17"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            20 -> {
                // Two diagonals crossing at (12,12).
                ImageVectors.addPath(builder, addPathNodes("M6.5 6.5l11 11M17.5 6.5l-11 11"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            21 -> {
                // A tapered outline, 14 wide at y 8.5 and narrowing to x 6.2 to 17.8 at y 20.
                // Above it is a handle arc of radius 3 from x 9 to 15.
                ImageVectors.addPath(builder, addPathNodes("M5 8.5h14l-1.2 11.5H6.2z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M9 8.5V7a3 3 0 0 1 6 0v1.5"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            22 -> {
                // One filled outline: its top is at (12,2), its sides at x 4 and 20, and two
                // curves meet at (12,22).
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M12,2L20,5.3V11C20,16.1 16.6,20.4 12,22C7.4,20.4 4,16.1 4,11V5.3Z"),
                    IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374
                )
            }
            23 -> {
                ImageVectors.addPath(builder, addPathNodes("M5,12m-1.8,0a1.8,1.8 0 1,0 3.6,0a1.8,1.8 0 1,0 -3.6,0"), IconDefaults.fill, 0.0f, null, 0.0f, 0, 0, 16374)
                // Dots of radius 1.8 at x 5, 12 and 19. Only these two calls pass a nonzero fourth
                // argument, 0.65 and 0.3, and they also use a different last argument from the
                // first dot.
                ImageVectors.addPath(builder, addPathNodes("M12,12m-1.8,0a1.8,1.8 0 1,0 3.6,0a1.8,1.8 0 1,0 -3.6,0"), IconDefaults.fill, 0.65f, null, 0.0f, 0, 0, 16358)
                ImageVectors.addPath(builder, addPathNodes("M19,12m-1.8,0a1.8,1.8 0 1,0 3.6,0a1.8,1.8 0 1,0 -3.6,0"), IconDefaults.fill, 0.3f, null, 0.0f, 0, 0, 16358)
            }
            24 -> {
                // A large arc of radius 7.5 about (12,12) runs from (19.5,12) to about (17.3,6.7).
                // The corner path drops from (19.8,4.5) to y 8.7, then runs left to x 15.6.
                ImageVectors.addPath(builder, addPathNodes("M19.5 12a7.5 7.5 0 1 1-2.2-5.3"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(builder, addPathNodes("M19.8 4.5v4.2h-4.2"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
            }
            25 -> {
                // A circle of radius 9.5 at (12,12), then a lens from y 2.5 to 21.5 reaching x 7.5
                // and 16.5, then lines at y 12, 6.5 and 17.5. All three strokes use 0, 0 in the
                // integer slots and widths of 1.8 or 1.6.
                ImageVectors.addPath(builder, addPathNodes("M12,2.5a9.5,9.5 0,1 0,0 19a9.5,9.5 0,1 0,0 -19"), null, 0.0f, IconDefaults.fill, 1.8f, 0, 0, 15454)
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M12,2.5c-3,2.5 -4.5,5.7 -4.5,9.5s1.5,7 4.5,9.5c3,-2.5 4.5,-5.7 4.5,-9.5s-1.5,-7 -4.5,-9.5z"),
                    null, 0.0f, IconDefaults.fill, 1.6f, 0, 0, 15454
                )
                ImageVectors.addPath(builder, addPathNodes("M2.5,12h19M4.5,6.5h15M4.5,17.5h15"), null, 0.0f, IconDefaults.fill, 1.6f, 0, 0, 15454)
            }
            else -> {
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M5.5,4h13a2.5,2.5 0 0,1 2.5,2.5v11a2.5,2.5 0 0,1 -2.5,2.5h-13a2.5,2.5 0 0,1 -2.5,-2.5v-11a2.5,2.5 0 0,1 2.5,-2.5z"),
                    null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454
                )
                ImageVectors.addPath(builder, addPathNodes("M3 8.5h18"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                // Inside the shared frame, a circle of radius 3.8 at (12,14.2). The next path adds
                // its horizontal diameter and two curves from (12,10.4) to (12,18).
                ImageVectors.addPath(builder, addPathNodes("M8.2,14.2a3.8,3.8 0 1,0 7.6,0a3.8,3.8 0 1,0 -7.6,0z"), null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454)
                ImageVectors.addPath(
                    builder,
                    addPathNodes("M8.2 14.2h7.6M12 10.4c-1.3 1.1-1.3 6.5 0 7.6M12 10.4c1.3 1.1 1.3 6.5 0 7.6"),
                    null, 0.0f, IconDefaults.fill, 2.0f, 1, 1, 15454
                )
            }
        }
    }
}
