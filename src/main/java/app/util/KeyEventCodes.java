/*
 * Calls J1_2.a once for each listed int during class initialization and keeps some of the results
 * in long constants. The remaining ints go through J1_2.a or KeyCodeBatch.create in batches of
 * five, and those results are discarded. The initializer runs once, in the order written, before
 * any field here is read.
 */
package app.util;

import com.google.android.gms.internal.measurement.J1_2;

/**
 * Holds no instance state; everything is static and fixed after class load.
 */
public abstract class KeyEventCodes {

    /**
     * Set to 0 in the static block rather than in its declaration.
     */
    public static final int NO_FLAGS;

    /**
     * Each group field holds the value J1_2.a returned for one specific int in the static block
     * below.
     */
    public static final long KEYCODE_GROUP_A;
    public static final long KEYCODE_GROUP_B,
                             KEYCODE_GROUP_C;

    public static final long KEYCODE_GROUP_D,
                             KEYCODE_GROUP_E,
                             KEYCODE_GROUP_F,
                             KEYCODE_GROUP_G,
                             KEYCODE_GROUP_H;

    public static final long KEYCODE_GROUP_I;
    public static final long KEYCODE_GROUP_J;
    public static final long KEYCODE_GROUP_K;
    public static final long KEYCODE_GROUP_L;
    public static final long KEYCODE_GROUP_M;
    public static final long KEYCODE_GROUP_N;
    public static final long KEYCODE_GROUP_O;

    // Key codes that are not kept in fields are still computed here.
    static {
        NO_FLAGS = 0;
        // These results are not kept, but the calls still run, in this order.
        J1_2.a(0);
        J1_2.a(1);
        J1_2.a(2);
        J1_2.a(3);
        KEYCODE_GROUP_A = J1_2.a(4);
        // The ints passed do not follow numeric order, so reordering lines changes the order of
        // calls.
        J1_2.a(259);
        KEYCODE_GROUP_B = J1_2.a(260);
        KEYCODE_GROUP_C = J1_2.a(261);
        // Takes exactly five ints per call, and its result is discarded.
        KeyCodeBatch.create(262, 263, 280, 281, 282);
        J1_2.a(283);
        J1_2.a(5);
        J1_2.a(6);
        // Five consecutive ints, 19 to 23, produce groups D to H in sequence.
        KEYCODE_GROUP_D = J1_2.a(19);
        KEYCODE_GROUP_E = J1_2.a(20);
        KEYCODE_GROUP_F = J1_2.a(21);
        KEYCODE_GROUP_G = J1_2.a(22);
        KEYCODE_GROUP_H = J1_2.a(23);
        KeyCodeBatch.create(268, 269, 270, 271, 24);
        KeyCodeBatch.create(25, 26, 27, 28, 7);
        KeyCodeBatch.create(8, 9, 10, 11, 12);
        KeyCodeBatch.create(13, 14, 15, 16, 81);
        KeyCodeBatch.create(69, 17, 70, 18, 29);
        KeyCodeBatch.create(30, 31, 32, 33, 34);
        KeyCodeBatch.create(35, 36, 37, 38, 39);
        KeyCodeBatch.create(40, 41, 42, 43, 44);
        KeyCodeBatch.create(45, 46, 47, 48, 49);
        KeyCodeBatch.create(50, 51, 52, 53, 54);
        KeyCodeBatch.create(55, 56, 57, 58, 59);
        J1_2.a(60);
        KEYCODE_GROUP_I = J1_2.a(61);
        KEYCODE_GROUP_J = J1_2.a(62);
        J1_2.a(63);
        J1_2.a(64);
        J1_2.a(65);
        KEYCODE_GROUP_K = J1_2.a(66);
        J1_2.a(67);
        J1_2.a(112);
        // 111 is passed after 112, which keeps the exact call order.
        KEYCODE_GROUP_L = J1_2.a(111);
        KeyCodeBatch.create(113, 114, 115, 116, 117);
        KeyCodeBatch.create(118, 119, 120, 121, 122);
        KeyCodeBatch.create(123, 124, 277, 278, 279);
        KeyCodeBatch.create(68, 71, 72, 76, 73);
        KeyCodeBatch.create(74, 75, 77, 78, 79);
        J1_2.a(80);
        J1_2.a(82);
        J1_2.a(83);
        J1_2.a(84);
        KEYCODE_GROUP_M = J1_2.a(92);
        KEYCODE_GROUP_N = J1_2.a(93);
        KeyCodeBatch.create(94, 95, 96, 97, 98);
        KeyCodeBatch.create(99, 100, 101, 102, 103);
        KeyCodeBatch.create(104, 105, 106, 107, 108);
        KeyCodeBatch.create(109, 110, 188, 189, 190);
        KeyCodeBatch.create(191, 192, 193, 194, 195);
        KeyCodeBatch.create(196, 197, 198, 199, 200);
        KeyCodeBatch.create(201, 202, 203, 125, 131);
        KeyCodeBatch.create(132, 133, 134, 135, 136);
        KeyCodeBatch.create(137, 138, 139, 140, 141);
        KeyCodeBatch.create(142, 143, 144, 145, 146);
        KeyCodeBatch.create(147, 148, 149, 150, 151);
        KeyCodeBatch.create(152, 153, 154, 155, 156);
        J1_2.a(157);
        J1_2.a(158);
        J1_2.a(159);
        KEYCODE_GROUP_O = J1_2.a(160);
        KeyCodeBatch.create(161, 162, 163, 126, 127);
        KeyCodeBatch.create(85, 86, 130, 87, 88);
        KeyCodeBatch.create(89, 90, 128, 222, 129);
        KeyCodeBatch.create(226, 272, 273, 274, 275);
        KeyCodeBatch.create(91, 164, 165, 166, 167);
        KeyCodeBatch.create(168, 169, 170, 171, 172);
        KeyCodeBatch.create(173, 174, 175, 176, 177);
        KeyCodeBatch.create(178, 179, 180, 181, 182);
        KeyCodeBatch.create(183, 184, 185, 186, 187);
        KeyCodeBatch.create(204, 205, 206, 207, 208);
        KeyCodeBatch.create(209, 210, 211, 212, 213);
        KeyCodeBatch.create(214, 215, 216, 217, 218);
        KeyCodeBatch.create(219, 220, 221, 223, 224);
        KeyCodeBatch.create(276, 225, 229, 230, 231);
        KeyCodeBatch.create(232, 233, 234, 235, 236);
        KeyCodeBatch.create(237, 238, 239, 240, 241);
        KeyCodeBatch.create(242, 243, 244, 245, 246);
        KeyCodeBatch.create(247, 248, 249, 250, 251);
        KeyCodeBatch.create(252, 253, 254, 255, 256);
        KeyCodeBatch.create(257, 258, 264, 265, 266);
        KeyCodeBatch.create(267, 284, 285, 286, 287);
        // The last call passes 288, after the batches.
        J1_2.a(288);
    }

    /**
     * Compares two values by exact long equality, such as two of the constants above.
     */
    public static final boolean sameKeyCode(long a, long b) {
        return (a == b);
    }

}
