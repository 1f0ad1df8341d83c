/*
 * Holds a fixed table of numeric values as static members of one class. First comes a long run of
 * int constants, all with values from 0 to 64. Then come int arrays whose entries are listed in
 * strictly ascending order. Nothing here computes anything: each array is built once when the
 * class is initialized, and each int constant is a compile-time constant that javac copies into
 * any code that reads it. No call order is needed, and the class cannot be instantiated, so every
 * value is reached through the class name.
 */
package com.google.android.material;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated; it acts purely as a namespace for the static members below.
 */
public final class R$styleable {
	/**
	 * Array fields are assigned in textual order during class initialization, so this array is
	 * created before the ones further down. Reading any array field triggers that initialization,
	 * while reading an int constant does not, because a static final int with a literal
	 * initializer is a constant variable under the Java language rules.
	 */
	public static final int[] rryTrr = new int[]{2130969277, 2130969278, 2130969279};
	/**
	 * From here on the constants are plain literals, so code compiled against this class keeps its
	 * own copy of each value; changing a number here does not affect already-compiled callers
	 * until they are rebuilt. Many names share a value (several are 0, 1 or 2), but no name refers
	 * to another, so each can be edited on its own.
	 */
	public static final int RRTyyTRt = 34;
	public static final int RRY = 5;
	public static final int RRyRYYTyT = 0;
	public static final int RRytR = 12;
	public static final int RRyyyYyy = 50;
	public static final int RT = 4;
	public static final int RTRYYyrT = 23;
	public static final int RTRyRYyt = 1;
	public static final int RTYYrrr = 32;
	public static final int RTr = 8;
	public static final int RTrtt = 52;
	public static final int RTt = 1;
	public static final int RTtrRyRTy = 1;
	public static final int RTtrr = 1;
	public static final int RTyYtyttR = 9;
	public static final int RY = 14;
	public static final int RYR = 14;
	public static final int RYRrt = 49;
	public static final int RYRyYRT = 2;
	public static final int RYRytr = 4;
	public static final int RYYTRrR = 4;
	public static final int RYrTy = 6;
	public static final int RYrrTRRrT = 2;
	public static final int RYt = 8;
	public static final int RYtYR = 29;
	public static final int RYyTyTRty = 1;
	public static final int RYyr = 0;
	public static final int RrRrrtTt = 17;
	public static final int RrTYrYt = 2;
	public static final int RrTYtrTyY = 31;
	public static final int RrYRt = 0;
	public static final int RrrTTtY = 5;
	public static final int RrtryTYt = 13;
	public static final int Rrttt = 1;
	public static final int RryyyYyyr = 22;
	public static final int Rt = 2;
	public static final int RtTTyttR = 9;
	public static final int RtYT = 43;
	public static final int RtYY = 4;
	public static final int RtyrTrT = 16;
	public static final int RtyrTyT = 13;
	public static final int RyR = 23;
	public static final int RyRRr = 8;
	public static final int RyRY = 26;
	public static final int RyRYrrY = 24;
	public static final int RyRyrYR = 4;
	public static final int GalsaVex = 4;
	public static final int RyTT = 2;
	public static final int RyTr = 3;
	public static final int RyrRR = 1;
	public static final int RyrRTRTy = 20;
	public static final int RyrtrYYty = 59;
	public static final int Ryt = 4;
	public static final int RyyYRRy = 5;
	public static final int Ryyrtt = 0;
	public static final int TR = 1;
	public static final int TRY = 44;
	public static final int TRYRytr = 0;
	public static final int TRYrrTy = 7;
	public static final int TRrTt = 3;
	public static final int TRyYYtRtR = 8;
	public static final int TRyyyt = 23;
	public static final int TT = 26;
	public static final int TTRTrTTR = 1;
	public static final int TTT = 6;
	public static final int TTTRTtR = 15;
	public static final int TTTRYtt = 12;
	public static final int TTYy = 8;
	public static final int TTYyR = 4;
	public static final int TTYyyYy = 16;
	public static final int TTrr = 1;
	public static final int TTrytrrt = 3;
	public static final int TTtrttR = 5;
	public static final int TTy = 15;
	public static final int TTyyyrr = 6;
	public static final int TY = 0;
	public static final int TYRrr = 3;
	public static final int TYYYRrYRR = 25;
	public static final int TYYrYRtt = 33;
	public static final int TYrtt = 16;
	public static final int TYtYtrYRR = 38;
	public static final int TYtyryT = 61;
	public static final int Tr = 7;
	/**
	 * 64 is the largest constant value and 0 the smallest. The longest array, RYtyryTYt, has 65
	 * entries, so any constant here would be in bounds as a position in that array (0 through 64).
	 */
	public static final int TrRtTrytY = 64;
	public static final int TrRyrrrRT = 2;
	public static final int TrYY = 29;
	public static final int Trry = 1;
	public static final int TryrtRyyR = 3;
	public static final int TrytRrYty = 18;
	public static final int Tt = 11;
	public static final int TtT = 46;
	public static final int TtTTY = 8;
	public static final int TtYYr = 18;
	public static final int Ttrry = 9;
	public static final int TtryY = 0;
	public static final int TtttYRYr = 0;
	public static final int Ttyy = 0;
	public static final int TyTT = 9;
	public static final int TyYTr = 2;
	public static final int TyYYtt = 9;
	public static final int TyYYtttY = 5;
	public static final int TyrrTy = 0;
	public static final int YRRRTt = 1;
	public static final int YRTtY = 6;
	public static final int YRYYYt = 1;
	public static final int YRYYYy = 11;
	public static final int YRYyrYr = 6;
	public static final int YRrTyT = 7;
	public static final int YRrrr = 22;
	public static final int YRtTryTt = 20;
	public static final int YRtyTtt = 40;
	public static final int YRyRTRY = 3;
	public static final int YRyt = 48;
	public static final int YRytYtYyR = 7;
	public static final int YRyyRrtR = 5;
	public static final int YTRTYyYT = 6;
	public static final int YTTTTYRt = 1;
	public static final int YTTtYR = 7;
	public static final int YTTtr = 57;
	public static final int YTrTrtr = 0;
	public static final int YTrytRr = 30;
	public static final int YYRYTRy = 2;
	public static final int YYYYtTy = 25;
	public static final int YYYYy = 0;
	public static final int YYrYtRy = 19;
	public static final int YYrrt = 51;
	public static final int YrRyYTR = 21;
	public static final int Yrr = 39;
	public static final int Yrt = 1;
	public static final int YryRyT = 37;
	public static final int YryyYtT = 15;
	public static final int Yt = 0;
	public static final int YtR = 1;
	public static final int YtRyYYrYy = 7;
	public static final int YtTYRtT = 9;
	public static final int YtYRyTtry = 17;
	public static final int YtYYRRY = 7;
	public static final int YtYyR = 6;
	public static final int YtYytTY = 16;
	public static final int Ytt = 12;
	public static final int YtttYYt = 11;
	public static final int Yty = 0;
	public static final int YtyYYTry = 10;
	public static final int YyRTTtTy = 0;
	public static final int YyYyRTtRr = 0;
	public static final int YyrTRTYYT = 1;
	public static final int rRRR = 2;
	public static final int rRRrtrYYT = 3;
	public static final int rRRttt = 0;
	public static final int rRYRR = 4;
	public static final int rRrRyTt = 0;
	public static final int rRrYYyRT = 27;
	public static final int rRrr = 0;
	public static final int rRrrRRt = 36;
	public static final int rRtY = 14;
	public static final int rTRyyyrY = 39;
	public static final int rTTRRrRy = 7;
	public static final int rTYYR = 1;
	public static final int rTYrtYR = 36;
	public static final int rTtTY = 8;
	public static final int rTyTt = 14;
	public static final int rYt = 5;
	public static final int rrTTtRTr = 62;
	public static final int rrY = 12;
	public static final int rrYT = 34;
	public static final int rrYyTtTY = 5;
	public static final int rrrYtYttY = 20;
	public static final int rrrrTyyrt = 30;
	public static final int rrtyryyt = 31;
	public static final int rryRRRTYy = 11;
	public static final int rryTRytyt = 17;
	public static final int rryrRrR = 32;
	public static final int rt = 21;
	public static final int rtRy = 0;
	public static final int rtrTT = 25;
	public static final int rtrTy = 0;
	public static final int rttyy = 3;
	public static final int rty = 24;
	public static final int ryRyTTTYY = 60;
	public static final int ryY = 0;
	public static final int ryYTYTRYY = 1;
	public static final int ryrtRTyt = 6;
	public static final int rytTtYT = 17;
	public static final int tR = 1;
	public static final int tRR = 9;
	public static final int tRTTR = 2;
	public static final int tRYTyrTy = 24;
	public static final int tRy = 4;
	public static final int tRyTrRt = 2;
	public static final int tT = 2;
	public static final int tTTrrRyTr = 2;
	public static final int tTTtyT = 4;
	public static final int tTYrYTY = 0;
	public static final int tTrT = 63;
	public static final int tTttR = 1;
	public static final int tTytr = 40;
	public static final int tYT = 9;
	public static final int tYTy = 21;
	public static final int tYTyY = 3;
	public static final int tYYTYyry = 28;
	public static final int tYrRYTYtt = 13;
	public static final int tYrTTTR = 0;
	public static final int tYtRY = 11;
	public static final int tYtyYyR = 15;
	public static final int tYyRyyR = 1;
	public static final int tr = 3;
	public static final int trTyrTYR = 3;
	public static final int trYTYtT = 1;
	public static final int trYYyRR = 19;
	public static final int trytTYy = 28;
	public static final int trytrYt = 8;
	public static final int ttTRrYY = 0;
	public static final int ttTrTtYYY = 41;
	public static final int ttrRttR = 18;
	public static final int ttrttY = 19;
	public static final int tttYYyRR = 11;
	public static final int tttyRYyY = 6;
	public static final int ttyRrT = 22;
	public static final int ttyyyRTrY = 10;
	public static final int ty = 15;
	public static final int tyRtt = 2;
	public static final int tyRyy = 0;
	public static final int tyTTTrttY = 0;
	public static final int tyTrYyY = 1;
	public static final int yR = 58;
	public static final int yRRTttYR = 10;
	public static final int yRRrtTyty = 3;
	public static final int yRTRrR = 6;
	public static final int yRYYYYr = 37;
	public static final int yRYyYTTY = 53;
	public static final int pritaRio = 2;
	public static final int yRrrYy = 42;
	public static final int yRtYYtR = 19;
	public static final int yRtrTtrtY = 10;
	public static final int yRyYtrYY = 16;
	public static final int yRyrYYryT = 54;
	public static final int yTR = 5;
	public static final int yTRrYTry = 8;
	public static final int yTT = 5;
	public static final int yTTTYrT = 33;
	public static final int yTYTrrryR = 2;
	public static final int yTYY = 12;
	public static final int yTYy = 8;
	public static final int yTYyttrTr = 9;
	public static final int yTrRRrrYY = 47;
	public static final int yTrYr = 9;
	public static final int yTtTRrTt = 0;
	public static final int yTtrry = 20;
	public static final int yTyrtyY = 13;
	public static final int yY = 10;
	public static final int yYRRTYRRr = 12;
	public static final int yYTTRRt = 35;
	public static final int yYTTtyR = 13;
	public static final int yYYRR = 14;
	public static final int yYYYtTTT = 2;
	public static final int yYYrTryTT = 5;
	public static final int yYYtRrrT = 10;
	public static final int yYrrYRy = 0;
	public static final int yYrtTyyyt = 4;
	public static final int yr = 41;
	public static final int yrYrrrrR = 27;
	public static final int yrYtTyRY = 1;
	public static final int yrryrT = 14;
	public static final int yrrytYrr = 2;
	public static final int yryTTY = 1;
	public static final int yryr = 45;
	public static final int ytRrYyY = 6;
	public static final int ytRyyY = 2;
	public static final int ytrTTYYy = 35;
	public static final int ytyrtry = 7;
	public static final int yyR = 2;
	public static final int yyRyTTtT = 7;
	public static final int yyTtyrY = 6;
	public static final int yyYR = 0;
	public static final int yyYYTr = 7;
	public static final int yyr = 10;
	/**
	 * Two ascending entries. All array literals fit in an int: the largest, at about 2.13 billion,
	 * stays below Integer.MAX_VALUE of 2147483647, so none overflows.
	 */
	public static final int[] YT = new int[]{2130969192, 2130969285};
	/**
	 * Mixes smaller and larger values, and the smaller ones lead because every array in the class
	 * is sorted ascending. A binary search such as Arrays.binarySearch therefore works on any of
	 * them without re-sorting.
	 */
	public static final int[] trRyrTY = new int[]{16843017, 16843264, 2130969111};
	public static final int[] Rr = new int[]{16843296};
	/**
	 * 21 entries: six smaller values followed by fifteen larger ones.
	 */
	public static final int[] TRytTr = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968693, 2130968694, 2130968943, 2130969015, 2130969140, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969502, 2130969522, 2130969525, 2130969574, 2130969575};
	/**
	 * Its last two values, 2130969519 and 2130969539, also appear in TTTYyT.
	 */
	public static final int[] tyrRyTY = new int[]{2130968807, 2130969519, 2130969539};
	public static final int[] YyTYyY = new int[]{16843277, 2130968970, 2130968971, 2130968972, 2130968973, 2130969411, 2130969486, 2130969796, 2130969797, 2130969798};
	public static final int[] ttTtRrtR = new int[]{16843191, 16843192, 16843193, 16843194, 2130969173, 2130969185, 2130969186, 2130969193, 2130969194, 2130969198};
	public static final int[] Tytr = new int[]{2130968781, 2130969759};
	/**
	 * Has the same contents as Tytr on the previous line but is a separate array object, so
	 * Arrays.equals on the two returns true while == returns false.
	 */
	public static final int[] RrTRR = new int[]{2130968781, 2130969759};
	/**
	 * Holds exactly the pair 2130969522 and 2130969525, which also appears inside TRytTr,
	 * RyyyrYrRr, RYtyryTYt and yYrrY.
	 */
	public static final int[] YRyy = new int[]{2130969522, 2130969525};
	/**
	 * Twelve ascending entries, all in the larger value range.
	 */
	public static final int[] yttt = new int[]{2130968685, 2130968695, 2130968696, 2130968698, 2130968699, 2130968700, 2130969137, 2130969138, 2130969345, 2130969412, 2130969761, 2130969762};
	/**
	 * Shares its last two entries with yt on the next line and differs from it only in the first
	 * entry.
	 */
	public static final int[] RTYRTTtT = new int[]{16843958, 16844159, 2130969284};
	public static final int[] yt = new int[]{16842804, 16844159, 2130969284};
	public static final int[] yTrRy = new int[]{2130969405, 2130969583, 2130969713};
	/**
	 * A single-element array; its one value also appears in RrY.
	 */
	public static final int[] RtT = new int[]{2130969333};
	public static final int[] TTYyYYTR = new int[]{2130968712};
	public static final int[] rTYt = new int[]{2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948};
	public static final int[] yyTY = new int[]{16843039, 2130968612, 2130968664, 2130968690, 2130968693, 2130968694, 2130969015, 2130969343};
	/**
	 * 26 entries, the longest array that holds only larger values.
	 */
	public static final int[] RrtrRytY = new int[]{2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969618, 2130969620, 2130969621, 2130969622};
	/**
	 * 16 entries: twelve smaller values followed by four larger ones.
	 */
	public static final int[] TYtytrr = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969099, 2130969108, 2130969627, 2130969682};
	public static final int[] TRyY = new int[]{2130969677};
	/**
	 * 19 entries: three smaller values precede sixteen larger ones.
	 */
	public static final int[] RyyyrYrRr = new int[]{16843039, 16843040, 16843840, 2130968693, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715, 2130969114, 2130969425, 2130969427, 2130969428, 2130969431, 2130969522, 2130969525};
	/**
	 * 65 entries, the longest array here: five smaller values, then sixty larger ones. Its
	 * positions run from 0 to 64, the full span of the int constants above.
	 */
	public static final int[] RYtyryTYt = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969040, 2130969123, 2130969124, 2130969125, 2130969126, 2130969131, 2130969132, 2130969133, 2130969134, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969449, 2130969450, 2130969451, 2130969458, 2130969459, 2130969460, 2130969522, 2130969525, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969587, 2130969588, 2130969589};
	/**
	 * Three entries, beginning with 16842804, which is also the first entry of yt and of yYrrY.
	 */
	public static final int[] yRTRRTRyr = new int[]{16842804, 2130969028, 2130969029};
	/**
	 * 42 entries, seven smaller then thirty-five larger, making it the second-longest array.
	 */
	public static final int[] yYrrY = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968809, 2130968810, 2130968813, 2130968814, 2130968816, 2130968817, 2130968818, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968831, 2130968832, 2130968833, 2130968835, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130969030, 2130969128, 2130969141, 2130969145, 2130969502, 2130969522, 2130969525, 2130969532, 2130969672, 2130969687};
	/**
	 * Seven ascending entries; see tyrRyTY for the two values it shares.
	 */
	public static final int[] TTTYyT = new int[]{2130968808, 2130968827, 2130968828, 2130968829, 2130969519, 2130969538, 2130969539};
	public static final int[] briviVia = new int[]{2130968846, 2130968849};
	/**
	 * Contains 2130969333, the only entry of RtT.
	 */
	public static final int[] RrY = new int[]{2130968847, 2130969333, 2130969520};
	public static final int[] tRtrr = new int[]{2130968705, 2130968706};
	/**
	 * Holds only the first entry of tRtrr, 2130968705, as a separate single-element array.
	 */
	public static final int[] TyttYrT = new int[]{2130968705};

	/**
	 * Private and empty, so no instance can be created from outside; nothing inside the class
	 * calls it either.
	 */
	private R$styleable() {}
}
