/*
 * Defines the placeable block shapes as constants; each gives its cells' offsets and its bounding
 * size. Offsets lie on a 102-unit grid (a 94-unit cell plus an 8-unit gap), so each size axis is
 * the largest offset on that axis plus 94. For three columns that is 204 + 94 = 298. Both methods
 * build new objects on every call, so a caller may change the returned vectors without affecting
 * other callers.
 */
package com.ixmeren.gamebox.game.single.block1010.configuration;

import com.badlogic.gdx.math.Vector2;

public enum ShapePattern {
    /**
     * The empty shape: no cells and a zero size.
     */
    _0 {
        @Override
        public Vector2[] cells() {
            return new Vector2[0];
        }
        @Override
        public Vector2 size() {
            return new Vector2();
        }
    },

    _1 {
        @Override
        public Vector2[] cells() {
            // A single cell at the origin, exactly one cell's 94 by 94.
            return new Vector2[] { new Vector2() };
        }

        @Override
        public Vector2 size() {
            return new Vector2(94f, 94f);
        }
    },

    _2 {
        @Override
        public Vector2[] cells() {
            // Two cells side by side along the first axis; width 102 + 94 = 196.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 94f);
        }
    },

    _3 {
        @Override
        public Vector2[] cells() {
            // Three cells in a row along the first axis.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(204f, 0f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 94f);
        }
    },

    _3_1 {
        @Override
        public Vector2[] cells() {
            // A three-cell corner: two cells along the first axis, plus one stacked on the origin
            // cell along the second, inside a 2 by 2 box.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(0f, 102f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 196f);
        }
    },

    _4 {
        @Override
        public Vector2[] cells() {
            // Four cells in a row; width 306 + 94 = 400.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(204f, 0f),
                    new Vector2(306f, 0f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(400f, 94f);
        }
    },

    _4_1 {
        @Override
        public Vector2[] cells() {
            // Two horizontal pairs, the second shifted one cell along both axes from the first,
            // which gives a 3 by 2 box.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(204f, 102f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 196f);
        }
    },

    _4_2 {
        @Override
        public Vector2[] cells() {
            // A three-cell column in the second grid column, plus one cell beside its far end at
            // (0, 204).
            return new Vector2[] {
                    new Vector2(0f, 204f),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            // Width 102 + 94 = 196; height 204 + 94 = 298.
            return new Vector2(196f, 298f);
        }
    },

    _4_3 {
        @Override
        public Vector2[] cells() {
            // Two vertical pairs, the second one cell over and one cell further along the second
            // axis, inside a 2 by 3 box.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(0f, 102f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 298f);
        }
    },

    _4_4 {
        @Override
        public Vector2[] cells() {
            // The mirror of _4_3 across the second axis: the column at x = 102 starts at zero, and
            // the column at x = 0 starts at 102.
            return new Vector2[] {
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(0f, 102f),
                    new Vector2(0f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 298f);
        }
    },

    _4_5 {
        @Override
        public Vector2[] cells() {
            // A 2 by 2 square; its size matches _3_1's box.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(0f, 102f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 196f);
        }
    },

    _4_6 {
        @Override
        public Vector2[] cells() {
            // A row of three with one cell added against its middle cell at (102, 102).
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(204f, 0f),
                    new Vector2(102f, 102f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 196f);
        }
    },

    _5 {
        @Override
        public Vector2[] cells() {
            // A plus sign: the centre cell at (102, 102) with one neighbour on each of its four
            // sides.
            return new Vector2[] {
                    new Vector2(102f, 0f),
                    new Vector2(0f, 102f),
                    new Vector2(102f, 102f),
                    new Vector2(204f, 102f),
                    new Vector2(102f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 298f);
        }
    },

    _5_1 {
        @Override
        public Vector2[] cells() {
            // A middle column of three, with one extra cell beside its first end and another
            // beside its last end, on opposite sides.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f),
                    new Vector2(204f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 298f);
        }
    },

    _5_2 {
        @Override
        public Vector2[] cells() {
            // The mirror of _5_1: its extra cells sit at (0, 204) and (204, 0).
            return new Vector2[] {
                    new Vector2(0f, 204f),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f),
                    new Vector2(204f, 0f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 298f);
        }
    },

    _5_3 {
        @Override
        public Vector2[] cells() {
            // A middle column of three, with cells beside both ends on the same side at x = 0,
            // forming a U.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f),
                    new Vector2(0f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 298f);
        }
    },

    _5_4 {
        @Override
        public Vector2[] cells() {
            // A four-cell column at x = 0 with one cell beside its third cell; height 306 + 94 =
            // 400.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(0f, 102f),
                    new Vector2(0f, 204f),
                    new Vector2(0f, 306f),
                    new Vector2(102f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 400f);
        }
    },

    _5_5 {
        @Override
        public Vector2[] cells() {
            // A four-cell column at x = 102 with one cell beside its third cell at x = 0,
            // mirroring _5_4.
            return new Vector2[] {
                    new Vector2(0f, 204f),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f),
                    new Vector2(102f, 306f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 400f);
        }
    },

    _5_6 {
        @Override
        public Vector2[] cells() {
            // A full 2 by 3 block minus the cell at the origin, so five cells in a 196 by 298 box.
            return new Vector2[] {
                    new Vector2(102f, 0f),
                    new Vector2(0f, 102f),
                    new Vector2(102f, 102f),
                    new Vector2(0f, 204f),
                    new Vector2(102f, 204f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(196f, 298f);
        }
    },

    _5_7 {
        @Override
        public Vector2[] cells() {
            // A middle column of three, with one cell beside its first end at x = 0 and one beside
            // its middle at x = 204.
            return new Vector2[] {
                    new Vector2(),
                    new Vector2(102f, 0f),
                    new Vector2(102f, 102f),
                    new Vector2(102f, 204f),
                    new Vector2(204f, 102f)
            };
        }

        @Override
        public Vector2 size() {
            return new Vector2(298f, 298f);
        }
    };

    // Offsets of the shape's cells
    public abstract Vector2[] cells();
    // Bounding size of the shape
    public abstract Vector2 size();
}
