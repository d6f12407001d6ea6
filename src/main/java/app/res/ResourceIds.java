/*
 * Defines a fixed table of small int positions and of int id arrays, all filled by one static
 * initializer, with no methods, so callers read the public fields directly. The position fields
 * hold values from 0 to 33, and each array holds between 1 and 125 ids listed in ascending order.
 * Every field is a blank final assigned in the static block rather than at its declaration, so
 * none is a compile-time constant. Each read therefore goes through this class at run time, and
 * the first read, if nothing has initialized the class before, runs the initializer.
 */
package app.res;

/**
 * Attribute index constants and the styleable attribute id arrays they index into.
 */
public final class ResourceIds {
  /**
   * Blank final: its value, 2, is set in the static block below, and the compiler rejects the
   * class if that assignment is removed or written twice. attrIndexL and attrIndexS also hold 2,
   * so two fields holding equal numbers says nothing about which array either is applied to.
   */
  public static final int attrIndexA;
  
  /**
   * Set to 1. A0 through E0 take 1 to 5 in order, and attrIndexG0 then restarts at 0, so the
   * 0-suffixed fields do not form one continuous sequence.
   */
  public static final int attrIndexA0;
  
  /**
   * Set to 4. The 3-suffixed fields rise by one per letter from here, A3 at 4 through F3 at 9, and
   * then G3 jumps to 11, so 10 is skipped in this stretch.
   */
  public static final int attrIndexA3;
  
  public static final int attrIndexB;
  
  public static final int attrIndexB0;
  
  /**
   * Set to 0, the same as attrIndexB2. Every uppercase letter from B to X that has both a
   * 1-suffixed and a 2-suffixed field gives the two equal values; for example, X1 and X2 are both
   * 15. They are still separate fields, so changing one in the static block leaves the other as it
   * is.
   */
  public static final int attrIndexB1;
  
  public static final int attrIndexB2;
  
  public static final int attrIndexB3;
  
  public static final int attrIndexC;
  
  public static final int attrIndexC0;
  
  public static final int attrIndexC1;
  
  public static final int attrIndexC2;
  
  public static final int attrIndexC3;
  
  public static final int attrIndexD;
  
  public static final int attrIndexD0;
  
  public static final int attrIndexD1;
  
  public static final int attrIndexD2;
  
  public static final int attrIndexD3;
  
  public static final int attrIndexE;
  
  public static final int attrIndexE0;
  
  public static final int attrIndexE3;
  
  public static final int attrIndexF;
  
  public static final int attrIndexF3;
  
  public static final int attrIndexG;
  
  /**
   * Set to 0, restarting the 0-suffixed values after attrIndexE0 at 5. From here G0, H0, I0 and on
   * through V0 count 0 to 15, one per letter.
   */
  public static final int attrIndexG0;
  
  public static final int attrIndexG3;
  
  public static final int attrIndexH;
  
  public static final int attrIndexH0;
  
  public static final int attrIndexH3;
  
  public static final int attrIndexI0;
  
  /**
   * Set to 0, while attrIndexD1 holds 2, so the 1-suffixed values restart here and rise by one per
   * letter up to attrIndexX1 at 15.
   */
  public static final int attrIndexI1;
  
  public static final int attrIndexI2;
  
  public static final int attrIndexI3;
  
  /**
   * Set to 0 after attrIndexH at 9, so the plain-lettered fields restart here. J through M take 0
   * to 3, and Q through Z take 0 to 9.
   */
  public static final int attrIndexJ;
  
  public static final int attrIndexJ0;
  
  public static final int attrIndexJ1;
  
  public static final int attrIndexJ2;
  
  public static final int attrIndexJ3;
  
  public static final int attrIndexK;
  
  public static final int attrIndexK0;
  
  public static final int attrIndexK1;
  
  public static final int attrIndexK2;
  
  public static final int attrIndexK3;
  
  public static final int attrIndexL;
  
  public static final int attrIndexL0;
  
  public static final int attrIndexL1;
  
  public static final int attrIndexL2;
  
  public static final int attrIndexL3;
  
  public static final int attrIndexM;
  
  public static final int attrIndexM0;
  
  public static final int attrIndexM1;
  
  public static final int attrIndexM2;
  
  public static final int attrIndexM3;
  
  public static final int attrIndexN0;
  
  public static final int attrIndexN1;
  
  public static final int attrIndexN2;
  
  public static final int attrIndexN3;
  
  public static final int attrIndexO0;
  
  public static final int attrIndexO1;
  
  public static final int attrIndexO2;
  
  public static final int attrIndexO3;
  
  public static final int attrIndexP0;
  
  public static final int attrIndexP1;
  
  public static final int attrIndexP2;
  
  public static final int attrIndexP3;
  
  public static final int attrIndexQ;
  
  public static final int attrIndexQ0;
  
  public static final int attrIndexQ1;
  
  public static final int attrIndexQ2;
  
  public static final int attrIndexQ3;
  
  public static final int attrIndexR;
  
  public static final int attrIndexR0;
  
  public static final int attrIndexR1;
  
  public static final int attrIndexR2;
  
  public static final int attrIndexR3;
  
  public static final int attrIndexS;
  
  public static final int attrIndexS0;
  
  public static final int attrIndexS1;
  
  public static final int attrIndexS2;
  
  public static final int attrIndexS3;
  
  public static final int attrIndexT;
  
  public static final int attrIndexT0;
  
  public static final int attrIndexT1;
  
  public static final int attrIndexT2;
  
  public static final int attrIndexT3;
  
  public static final int attrIndexU;
  
  public static final int attrIndexU0;
  
  public static final int attrIndexU1;
  
  public static final int attrIndexU2;
  
  public static final int attrIndexU3;
  
  public static final int attrIndexV;
  
  public static final int attrIndexV0;
  
  public static final int attrIndexV1;
  
  public static final int attrIndexV2;
  
  public static final int attrIndexV3;
  
  public static final int attrIndexW;
  
  public static final int attrIndexW1;
  
  public static final int attrIndexW2;
  
  public static final int attrIndexW3;
  
  /**
   * Set to 0, although attrIndexV0 just before it holds 15. X0 and Y0 take 0 and 1, and the
   * lower-case 0-suffixed fields then resume at 10 with attrIndexLowerA0.
   */
  public static final int attrIndexX;
  
  public static final int attrIndexX0;
  
  public static final int attrIndexX1;
  
  public static final int attrIndexX2;
  
  public static final int attrIndexY;
  
  public static final int attrIndexY0;
  
  public static final int attrIndexY2;
  
  /**
   * Set to 0, restarting after attrIndexW3 at 27. A value of 27 is in range only for arrays with
   * at least 28 entries: styleableIdsA, V, UpperP, UpperZ1, V3 and B4.
   */
  public static final int attrIndexY3;
  
  public static final int attrIndexZ;
  
  /**
   * Holds 17 and continues from Y2 at 16 and X2 at 15, so the 2-suffixed run goes on past the last
   * 1-suffixed value.
   */
  public static final int attrIndexZ2;
  
  public static final int attrIndexZ3;
  
  public static final int attrIndexLowerA0;
  
  public static final int attrIndexLowerA3;
  
  /**
   * The only 4-suffixed field. It holds 2, the same value as attrIndexLowerG2.
   */
  public static final int attrIndexLowerA4;
  
  public static final int attrIndexLowerB0;
  
  public static final int attrIndexLowerB3;
  
  public static final int attrIndexLowerC0;
  
  public static final int attrIndexLowerC3;
  
  public static final int attrIndexLowerD0;
  
  public static final int attrIndexLowerD3;
  
  public static final int attrIndexLowerE0;
  
  public static final int attrIndexLowerE2;
  
  public static final int attrIndexLowerE3;
  
  public static final int attrIndexLowerF0;
  
  public static final int attrIndexLowerF2;
  
  public static final int attrIndexLowerF3;
  
  public static final int attrIndexLowerG0;
  
  public static final int attrIndexLowerG1;
  
  public static final int attrIndexLowerG2;
  
  public static final int attrIndexLowerG3;
  
  /**
   * The lower-case plain fields start at 0 here. LowerH through LowerM take 0 to 5, then LowerP
   * and LowerQ restart at 0 and 1, and LowerY and LowerZ take 0 and 1 again.
   */
  public static final int attrIndexLowerH;
  
  public static final int attrIndexLowerH0;
  
  public static final int attrIndexLowerH1;
  
  public static final int attrIndexLowerH2;
  
  public static final int attrIndexLowerI;
  
  public static final int attrIndexLowerI0;
  
  public static final int attrIndexLowerI1;
  
  public static final int attrIndexLowerI2;
  
  /**
   * Set to 0 after attrIndexLowerG3 at 24. From here LowerI3 through LowerS3 count 0 to 10, one
   * per letter.
   */
  public static final int attrIndexLowerI3;
  
  public static final int attrIndexLowerJ;
  
  public static final int attrIndexLowerJ0;
  
  public static final int attrIndexLowerJ1;
  
  public static final int attrIndexLowerJ2;
  
  public static final int attrIndexLowerJ3;
  
  public static final int attrIndexLowerK;
  
  public static final int attrIndexLowerK0;
  
  public static final int attrIndexLowerK1;
  
  public static final int attrIndexLowerK2;
  
  public static final int attrIndexLowerK3;
  
  public static final int attrIndexLowerL;
  
  public static final int attrIndexLowerL0;
  
  public static final int attrIndexLowerL1;
  
  public static final int attrIndexLowerL2;
  
  public static final int attrIndexLowerL3;
  
  public static final int attrIndexLowerM;
  
  public static final int attrIndexLowerM0;
  
  public static final int attrIndexLowerM1;
  
  public static final int attrIndexLowerM2;
  
  public static final int attrIndexLowerM3;
  
  public static final int attrIndexLowerN0;
  
  public static final int attrIndexLowerN1;
  
  public static final int attrIndexLowerN2;
  
  public static final int attrIndexLowerN3;
  
  public static final int attrIndexLowerO0;
  
  public static final int attrIndexLowerO1;
  
  public static final int attrIndexLowerO2;
  
  public static final int attrIndexLowerO3;
  
  public static final int attrIndexLowerP;
  
  public static final int attrIndexLowerP0;
  
  public static final int attrIndexLowerP1;
  
  public static final int attrIndexLowerP2;
  
  public static final int attrIndexLowerP3;
  
  public static final int attrIndexLowerQ;
  
  public static final int attrIndexLowerQ0;
  
  public static final int attrIndexLowerQ1;
  
  public static final int attrIndexLowerQ3;
  
  public static final int attrIndexLowerR0;
  
  public static final int attrIndexLowerR1;
  
  public static final int attrIndexLowerR3;
  
  public static final int attrIndexLowerS0;
  
  public static final int attrIndexLowerS1;
  
  public static final int attrIndexLowerS3;
  
  public static final int attrIndexLowerT0;
  
  /**
   * Set to 12 right after attrIndexLowerS3 at 10, and attrIndexLowerU3 follows at 14, so 11 and 13
   * are skipped among these neighbours.
   */
  public static final int attrIndexLowerT3;
  
  public static final int attrIndexLowerU0;
  
  public static final int attrIndexLowerU1;
  
  public static final int attrIndexLowerU3;
  
  public static final int attrIndexLowerV0;
  
  public static final int attrIndexLowerV2;
  
  public static final int attrIndexLowerW0;
  
  public static final int attrIndexLowerW1;
  
  public static final int attrIndexLowerW3;
  
  /**
   * Holds 33, the largest position in the class. Only styleableIdsV with 125 entries and
   * styleableIdsUpperP with exactly 34 reach slot 33. Using 33 with any other array here throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int attrIndexLowerX0;
  
  public static final int attrIndexLowerX1;
  
  public static final int attrIndexLowerX2;
  
  public static final int attrIndexLowerX3;
  
  public static final int attrIndexLowerY;
  
  public static final int attrIndexLowerY3;
  
  public static final int attrIndexLowerZ;
  
  public static final int attrIndexLowerZ0;
  
  public static final int attrIndexLowerZ3;
  
  /**
   * Holds 29 ids, so its valid positions are 0 to 28. All arrays in this class are built once in
   * the static block, and none is replaced afterwards because the fields are final.
   */
  public static final int[] styleableIdsA;
  
  /**
   * Holds a single id, so 0 is its only valid position. styleableIdsC, UpperN, T1, R2, U2 and W2
   * have the same single-entry size.
   */
  public static final int[] styleableIdsB;
  
  public static final int[] styleableIdsC;
  
  public static final int[] styleableIdsD;
  
  public static final int[] styleableIdsE;
  
  public static final int[] styleableIdsF;
  
  public static final int[] styleableIdsG;
  
  public static final int[] styleableIdsN;
  
  public static final int[] styleableIdsO;
  
  public static final int[] styleableIdsR;
  
  public static final int[] styleableIdsS;
  
  public static final int[] styleableIdsT;
  
  public static final int[] styleableIdsU;
  
  /**
   * The largest array, with 125 ids. Every position value in this class, 0 through 33, is in range
   * for it.
   */
  public static final int[] styleableIdsV;
  
  public static final int[] styleableIdsW;
  
  public static final int[] styleableIdsX;
  
  public static final int[] styleableIdsUpperI;
  
  public static final int[] styleableIdsUpperN;
  
  public static final int[] styleableIdsUpperO;
  
  /**
   * Holds exactly 34 ids, so its last valid position is 33, the highest value any position field
   * here takes.
   */
  public static final int[] styleableIdsUpperP;
  
  public static final int[] styleableIdsY0;
  
  public static final int[] styleableIdsUpperF0;
  
  public static final int[] styleableIdsUpperW0;
  
  public static final int[] styleableIdsUpperZ0;
  
  public static final int[] styleableIdsA1;
  
  public static final int[] styleableIdsB1;
  
  public static final int[] styleableIdsC1;
  
  public static final int[] styleableIdsD1;
  
  public static final int[] styleableIdsE1;
  
  public static final int[] styleableIdsF1;
  
  public static final int[] styleableIdsT1;
  
  public static final int[] styleableIdsV1;
  
  public static final int[] styleableIdsY1;
  
  public static final int[] styleableIdsZ1;
  
  public static final int[] styleableIdsUpperA1;
  
  public static final int[] styleableIdsUpperE1;
  
  public static final int[] styleableIdsUpperF1;
  
  public static final int[] styleableIdsUpperG1;
  
  public static final int[] styleableIdsUpperH1;
  
  public static final int[] styleableIdsUpperY1;
  
  /**
   * Holds 32 ids, so positions 0 to 31 are valid. The value 32 in attrIndexLowerW0 already falls
   * outside it.
   */
  public static final int[] styleableIdsUpperZ1;
  
  public static final int[] styleableIdsA2;
  
  public static final int[] styleableIdsB2;
  
  public static final int[] styleableIdsC2;
  
  public static final int[] styleableIdsD2;
  
  public static final int[] styleableIdsQ2;
  
  public static final int[] styleableIdsR2;
  
  public static final int[] styleableIdsS2;
  
  public static final int[] styleableIdsT2;
  
  public static final int[] styleableIdsU2;
  
  public static final int[] styleableIdsW2;
  
  public static final int[] styleableIdsY2;
  
  public static final int[] styleableIdsZ2;
  
  public static final int[] styleableIdsUpperA2;
  
  public static final int[] styleableIdsUpperE2;
  
  public static final int[] styleableIdsUpperF2;
  
  public static final int[] styleableIdsUpperG2;
  
  public static final int[] styleableIdsUpperH2;
  
  public static final int[] styleableIdsH3;
  
  public static final int[] styleableIdsV3;
  
  public static final int[] styleableIdsUpperX3;
  
  public static final int[] styleableIdsB4;
  
  public static final int[] styleableIdsC4;
  
  public static final int[] styleableIdsD4;
  
  public static final int[] styleableIdsE4;
  
  static {
    // None of these assignments reads another field, so their order inside the block changes no
    // value. Each blank final must still be assigned exactly once before the block ends. A
    // position such as 2 picks the third entry of whichever array it is applied to: 2130968638 in
    // styleableIdsA but 2130968729 in styleableIdsD.
    attrIndexA = 2;
    attrIndexA0 = 1;
    attrIndexA3 = 4;
    attrIndexB = 3;
    attrIndexB0 = 2;
    attrIndexB1 = 0;
    attrIndexB2 = 0;
    attrIndexB3 = 5;
    attrIndexC = 4;
    attrIndexC0 = 3;
    attrIndexC1 = 1;
    attrIndexC2 = 1;
    attrIndexC3 = 6;
    attrIndexD = 5;
    attrIndexD0 = 4;
    attrIndexD1 = 2;
    attrIndexD2 = 2;
    attrIndexD3 = 7;
    attrIndexE = 6;
    attrIndexE0 = 5;
    attrIndexE3 = 8;
    attrIndexF = 7;
    attrIndexF3 = 9;
    attrIndexG = 8;
    attrIndexG0 = 0;
    attrIndexG3 = 11;
    attrIndexH = 9;
    attrIndexH0 = 1;
    attrIndexH3 = 12;
    attrIndexI0 = 2;
    attrIndexI1 = 0;
    attrIndexI2 = 0;
    attrIndexI3 = 13;
    // The plain-lettered restart: after attrIndexH is set to 9, attrIndexJ gets 0.
    attrIndexJ = 0;
    attrIndexJ0 = 3;
    attrIndexJ1 = 1;
    attrIndexJ2 = 1;
    attrIndexJ3 = 14;
    attrIndexK = 1;
    attrIndexK0 = 4;
    attrIndexK1 = 2;
    attrIndexK2 = 2;
    attrIndexK3 = 15;
    attrIndexL = 2;
    attrIndexL0 = 5;
    attrIndexL1 = 3;
    attrIndexL2 = 3;
    attrIndexL3 = 16;
    attrIndexM = 3;
    attrIndexM0 = 6;
    attrIndexM1 = 4;
    attrIndexM2 = 4;
    attrIndexM3 = 17;
    attrIndexN0 = 7;
    attrIndexN1 = 5;
    attrIndexN2 = 5;
    attrIndexN3 = 18;
    attrIndexO0 = 8;
    attrIndexO1 = 6;
    attrIndexO2 = 6;
    attrIndexO3 = 19;
    attrIndexP0 = 9;
    attrIndexP1 = 7;
    attrIndexP2 = 7;
    attrIndexP3 = 20;
    // A second restart of the plain-lettered fields at 0. Q through Z then take 0 to 9, which is
    // in range for any array with at least ten entries.
    attrIndexQ = 0;
    attrIndexQ0 = 10;
    attrIndexQ1 = 8;
    attrIndexQ2 = 8;
    attrIndexQ3 = 21;
    attrIndexR = 1;
    attrIndexR0 = 11;
    attrIndexR1 = 9;
    attrIndexR2 = 9;
    attrIndexR3 = 22;
    attrIndexS = 2;
    attrIndexS0 = 12;
    attrIndexS1 = 10;
    attrIndexS2 = 10;
    attrIndexS3 = 23;
    attrIndexT = 3;
    attrIndexT0 = 13;
    attrIndexT1 = 11;
    attrIndexT2 = 11;
    attrIndexT3 = 24;
    attrIndexU = 4;
    attrIndexU0 = 14;
    attrIndexU1 = 12;
    attrIndexU2 = 12;
    attrIndexU3 = 25;
    attrIndexV = 5;
    attrIndexV0 = 15;
    attrIndexV1 = 13;
    attrIndexV2 = 13;
    attrIndexV3 = 26;
    attrIndexW = 6;
    attrIndexW1 = 14;
    attrIndexW2 = 14;
    attrIndexW3 = 27;
    attrIndexX = 7;
    // The 0-suffixed values restart again here, after V0 at 15.
    attrIndexX0 = 0;
    attrIndexX1 = 15;
    attrIndexX2 = 15;
    attrIndexY = 8;
    attrIndexY0 = 1;
    attrIndexY2 = 16;
    attrIndexY3 = 0;
    attrIndexZ = 9;
    attrIndexZ2 = 17;
    attrIndexZ3 = 1;
    // The lower-case 0-suffixed fields begin at 10, not at 16 after V0's 15, and rise by one per
    // letter to LowerX0 at 33.
    attrIndexLowerA0 = 10;
    attrIndexLowerA3 = 18;
    attrIndexLowerA4 = 2;
    attrIndexLowerB0 = 11;
    attrIndexLowerB3 = 19;
    attrIndexLowerC0 = 12;
    attrIndexLowerC3 = 20;
    attrIndexLowerD0 = 13;
    attrIndexLowerD3 = 21;
    attrIndexLowerE0 = 14;
    attrIndexLowerE2 = 0;
    attrIndexLowerE3 = 22;
    attrIndexLowerF0 = 15;
    attrIndexLowerF2 = 1;
    attrIndexLowerF3 = 23;
    attrIndexLowerG0 = 16;
    attrIndexLowerG1 = 0;
    attrIndexLowerG2 = 2;
    attrIndexLowerG3 = 24;
    attrIndexLowerH = 0;
    attrIndexLowerH0 = 17;
    attrIndexLowerH1 = 1;
    attrIndexLowerH2 = 3;
    attrIndexLowerI = 1;
    attrIndexLowerI0 = 18;
    attrIndexLowerI1 = 2;
    attrIndexLowerI2 = 4;
    attrIndexLowerI3 = 0;
    attrIndexLowerJ = 2;
    attrIndexLowerJ0 = 19;
    attrIndexLowerJ1 = 3;
    attrIndexLowerJ2 = 5;
    attrIndexLowerJ3 = 1;
    attrIndexLowerK = 3;
    attrIndexLowerK0 = 20;
    attrIndexLowerK1 = 4;
    attrIndexLowerK2 = 6;
    attrIndexLowerK3 = 2;
    attrIndexLowerL = 4;
    attrIndexLowerL0 = 21;
    attrIndexLowerL1 = 5;
    attrIndexLowerL2 = 7;
    attrIndexLowerL3 = 3;
    attrIndexLowerM = 5;
    attrIndexLowerM0 = 22;
    attrIndexLowerM1 = 6;
    attrIndexLowerM2 = 8;
    attrIndexLowerM3 = 4;
    attrIndexLowerN0 = 23;
    attrIndexLowerN1 = 7;
    attrIndexLowerN2 = 9;
    attrIndexLowerN3 = 5;
    attrIndexLowerO0 = 24;
    attrIndexLowerO1 = 8;
    attrIndexLowerO2 = 10;
    attrIndexLowerO3 = 6;
    attrIndexLowerP = 0;
    attrIndexLowerP0 = 25;
    attrIndexLowerP1 = 9;
    attrIndexLowerP2 = 11;
    attrIndexLowerP3 = 7;
    attrIndexLowerQ = 1;
    attrIndexLowerQ0 = 26;
    attrIndexLowerQ1 = 10;
    attrIndexLowerQ3 = 8;
    attrIndexLowerR0 = 27;
    attrIndexLowerR1 = 11;
    attrIndexLowerR3 = 9;
    attrIndexLowerS0 = 28;
    attrIndexLowerS1 = 12;
    attrIndexLowerS3 = 10;
    // Holds 29, the first value past styleableIdsA's last position, 28. It is in range only for
    // arrays of at least 30 entries: V, UpperP, UpperZ1 and B4.
    attrIndexLowerT0 = 29;
    attrIndexLowerT3 = 12;
    attrIndexLowerU0 = 30;
    attrIndexLowerU1 = 0;
    attrIndexLowerU3 = 14;
    attrIndexLowerV0 = 31;
    attrIndexLowerV2 = 0;
    // Holds 32, one past the last position of styleableIdsUpperZ1, so it is in range only for
    // styleableIdsV and styleableIdsUpperP.
    attrIndexLowerW0 = 32;
    attrIndexLowerW1 = 0;
    attrIndexLowerW3 = 0;
    attrIndexLowerX0 = 33;
    attrIndexLowerX1 = 1;
    attrIndexLowerX2 = 0;
    attrIndexLowerX3 = 1;
    attrIndexLowerY = 0;
    attrIndexLowerY3 = 2;
    attrIndexLowerZ = 1;
    attrIndexLowerZ0 = 0;
    attrIndexLowerZ3 = 3;
    // 2130968816 sits at position 12 here, at 3 in styleableIdsG and at 0 in styleableIdsX. A
    // position therefore belongs to one array and cannot be carried over to another array that
    // shares the same id.
    styleableIdsA = new int[] { 2130968635, 2130968637, 2130968638, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771,
        2130968772, 2130968787, 2130968794, 2130968795, 2130968816, 2130968865, 2130968871, 2130968879,
        2130968880, 2130968882, 2130968895, 2130968908, 2130969001, 2130969030, 2130969052, 2130969057,
        2130969058, 2130969134, 2130969137, 2130969211, 2130969221 };
    // One id, so only position 0 is valid. The same id, 16842931, is also the first entry of
    // styleableIdsC1 and styleableIdsUpperF1.
    styleableIdsB = new int[] { 16842931 };
    styleableIdsC = new int[] { 16843071 };
    // Shares its first two ids with styleableIdsA, but position 2 is 2130968729 here because
    // 2130968638 is absent. Inserting an id between positions 1 and 2 would push 2130968729 to 3
    // and shift every later entry up one. Any position value used with this array would then read
    // the neighbouring id.
    styleableIdsD = new int[] { 2130968635, 2130968637, 2130968729, 2130968865, 2130969137, 2130969221 };
    styleableIdsE = new int[] { 2130968823, 2130968896 };
    styleableIdsF = new int[] { 16842994, 2130968676, 2130968677, 2130968990, 2130968991, 2130969027, 2130969097, 2130969108 };
    // The three eight-digit ids come first and 2130968816 follows at position 3. In every array
    // that mixes both sizes, the ascending order puts the eight-digit ids before the ten-digit
    // ones.
    styleableIdsG = new int[] { 16842964, 16843919, 16844096, 2130968816, 2130968824, 2130968983 };
    styleableIdsN = new int[] { 2130969123, 2130969124, 2130969125, 2130969126 };
    styleableIdsO = new int[] { 2130968981, 2130968982 };
    styleableIdsR = new int[] { 16843033, 2130969119, 2130969209, 2130969210 };
    styleableIdsS = new int[] { 16843074, 2130969205, 2130969206, 2130969207 };
    styleableIdsT = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    // Starts with 16842804, which is also position 0 of styleableIdsT, UpperP and UpperX3. Its 21
    // entries allow positions 0 to 20.
    styleableIdsU = new int[] { 16842804, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968800, 2130968801,
        2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130968844, 2130968847,
        2130968856, 2130968920, 2130968984, 2130969170, 2130969197 };
    // Of its 125 entries, only the first two are eight-digit ids. Position 0 is 16842839, and
    // position 2 is 2130968577.
    styleableIdsV = new int[] { 16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
        2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
        2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
        2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
        2130968611, 2130968614, 2130968615, 2130968616, 2130968617, 2130968627, 2130968654, 2130968669,
        2130968670, 2130968671, 2130968672, 2130968673, 2130968679, 2130968680, 2130968693, 2130968698,
        2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742,
        2130968743, 2130968746, 2130968779, 2130968790, 2130968791, 2130968792, 2130968796, 2130968798,
        2130968810, 2130968811, 2130968813, 2130968814, 2130968815, 2130968879, 2130968894, 2130968986,
        2130968987, 2130968988, 2130968989, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996,
        2130968997, 2130968998, 2130968999, 2130969000, 2130969040, 2130969041, 2130969042, 2130969051,
        2130969053, 2130969063, 2130969064, 2130969065, 2130969066, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969116, 2130969117, 2130969142, 2130969181, 2130969182, 2130969183, 2130969184,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969193, 2130969194, 2130969223, 2130969224,
        2130969225, 2130969226, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
        2130969245, 2130969246, 2130969247, 2130969248, 2130969249 };
    styleableIdsW = new int[] { 2130968640, 2130968832, 2130968833, 2130968834, 2130968835, 2130968872 };
    // Ten ids with 2130968816 at position 0, so positions 0 to 9 are valid.
    styleableIdsX = new int[] { 2130968816, 2130968902, 2130968904, 2130968906, 2130968907, 2130968911, 2130968912, 2130968913,
        2130968919, 2130969026 };
    styleableIdsUpperI = new int[] { 2130968648, 2130968649, 2130968651, 2130968652 };
    styleableIdsUpperN = new int[] { 2130968618 };
    styleableIdsUpperO = new int[] { 16843071, 16843072, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
        2130968773, 2130968774, 2130968775, 2130968776, 2130968777 };
    // Five eight-digit ids at positions 0 to 4, then 29 ten-digit ids up to 2130969198 at position
    // 33.
    styleableIdsUpperP = new int[] { 16842804, 16842923, 16843039, 16843087, 16843237, 2130968695, 2130968696, 2130968697, 2130968699,
        2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708,
        2130968713, 2130968714, 2130968715, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726,
        2130968727, 2130968728, 2130968869, 2130968883, 2130968887, 2130969072, 2130969095, 2130969195,
        2130969198 };
    styleableIdsY0 = new int[] { 2130968694, 2130968709, 2130968710, 2130968711, 2130969109, 2130969110 };
    // Sixteen ids, all ten-digit, so positions 0 to 15 are valid.
    styleableIdsUpperF0 = new int[] { 2130968732, 2130968733, 2130968778, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829,
        2130968830, 2130968831, 2130969075, 2130969077, 2130969128, 2130969211, 2130969212, 2130969222 };
    styleableIdsUpperW0 = new int[] { 2130968926, 2130968927 };
    styleableIdsUpperZ0 = new int[] { 16843173, 16843551, 16844359, 2130968619, 2130968918 };
    styleableIdsA1 = new int[] { 16843015, 2130968674, 2130968681, 2130968682 };
    styleableIdsB1 = new int[] { 2130968917, 2130969127 };
    styleableIdsC1 = new int[] { 16842931, 2130968923, 2130968924, 2130968925, 2130968969, 2130968978, 2130968979 };
    styleableIdsD1 = new int[] { 2130968657, 2130968658 };
    styleableIdsE1 = new int[] { 2130968623, 2130968624, 2130968642, 2130968734, 2130968804, 2130968859, 2130969115, 2130969201 };
    styleableIdsF1 = new int[] { 2130968640, 2130968641, 2130968653, 2130968816, 2130968836, 2130968837, 2130968869, 2130968881,
        2130969007, 2130969055, 2130969072, 2130969095, 2130969234 };
    styleableIdsT1 = new int[] { 2130968647 };
    styleableIdsV1 = new int[] { 2130968909, 2130968985 };
    styleableIdsY1 = new int[] { 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854 };
    styleableIdsZ1 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968846, 2130968855, 2130968856, 2130968857,
        2130969232 };
    styleableIdsUpperA1 = new int[] { 16843017, 16843264, 2130968858 };
    styleableIdsUpperE1 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968795, 2130968797, 2130969025, 2130969092 };
    styleableIdsUpperF1 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    styleableIdsUpperG1 = new int[] { 16843436, 16843437 };
    styleableIdsUpperH1 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130968640, 2130968641, 2130968782, 2130968882,
        2130968884, 2130968885, 2130968886, 2130968888, 2130968889, 2130969072, 2130969130, 2130969131 };
    styleableIdsUpperY1 = new int[] { 2130969130, 2130969131 };
    // Thirty-two ten-digit ids. The last, 2130969196, sits at position 31.
    styleableIdsUpperZ1 = new int[] { 2130968657, 2130968658, 2130968702, 2130968712, 2130968716, 2130968735, 2130968736, 2130968742,
        2130968743, 2130968745, 2130968815, 2130968845, 2130969003, 2130969004, 2130969031, 2130969076,
        2130969111, 2130969166, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
        2130969177, 2130969178, 2130969179, 2130969180, 2130969185, 2130969190, 2130969191, 2130969196 };
    styleableIdsA2 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    // Thirteen eight-digit ids at positions 0 to 12, followed by ten ten-digit ids at 13 to 22,
    // for 23 in all.
    styleableIdsB2 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608, 2130968609, 2130968620, 2130968766,
        2130968888, 2130968889, 2130969033, 2130969090, 2130969227 };
    styleableIdsC2 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969054, 2130969132 };
    styleableIdsD2 = new int[] { 16842964, 16842973, 16843039, 2130968816, 2130968864, 2130968902, 2130968903, 2130968905,
        2130968907, 2130968910, 2130968913, 2130969026 };
    styleableIdsQ2 = new int[] { 16843126, 16843465, 2130969034 };
    styleableIdsR2 = new int[] { 2130969122 };
    styleableIdsS2 = new int[] { 2130969036, 2130969039 };
    styleableIdsT2 = new int[] { 16842948, 16842987, 16842993, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842,
        2130968922, 2130969071, 2130969114, 2130969120 };
    styleableIdsU2 = new int[] { 2130968899 };
    styleableIdsW2 = new int[] { 2130968650 };
    styleableIdsY2 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968722, 2130968761, 2130968788, 2130968860,
        2130968890, 2130968921, 2130969060, 2130969061, 2130969083, 2130969084, 2130969133, 2130969138,
        2130969239 };
    styleableIdsZ2 = new int[] { 2130969111, 2130969112 };
    styleableIdsUpperA2 = new int[] { 16843039, 2130968816, 2130969005 };
    styleableIdsUpperE2 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969052 };
    styleableIdsUpperF2 = new int[] { 16843044, 16843045, 16843074, 2130969096, 2130969118, 2130969140, 2130969141, 2130969143,
        2130969202, 2130969203, 2130969204, 2130969229, 2130969230, 2130969231 };
    styleableIdsUpperG2 = new int[] { 16842754, 16842994, 16843087 };
    // The first 22 entries run from 2130969144 to 2130969165 in steps of one, followed by
    // 2130969167, 2130969168 and 2130969169. 2130969166 is absent here but appears in
    // styleableIdsUpperZ1. That gap means position 22 holds 2130969167, not 2130969166.
    styleableIdsUpperH2 = new int[] { 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
        2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
        2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168,
        2130969169 };
    // Twelve eight-digit ids at positions 0 to 11, then four ten-digit ids at 12 to 15.
    styleableIdsH3 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130968847, 2130968856, 2130969170, 2130969197 };
    styleableIdsV3 = new int[] { 16842906, 16843088, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664,
        2130968665, 2130968666, 2130968667, 2130968783, 2130968784, 2130968785, 2130968786, 2130968821,
        2130968822, 2130968866, 2130968867, 2130968868, 2130968876, 2130968877, 2130968878, 2130969043,
        2130969044, 2130969045, 2130969046, 2130969047 };
    styleableIdsUpperX3 = new int[] { 16842804, 2130968819, 2130968820 };
    // Thirty ids, so positions 0 to 29 are valid. Values above 29 in this class, such as 30 to 33,
    // are out of range for it.
    styleableIdsB4 = new int[] { 16842927, 16843072, 2130968675, 2130968730, 2130968731, 2130968767, 2130968768, 2130968769,
        2130968770, 2130968771, 2130968772, 2130969001, 2130969002, 2130969006, 2130969026, 2130969028,
        2130969029, 2130969052, 2130969134, 2130969135, 2130969136, 2130969211, 2130969213, 2130969214,
        2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220 };
    styleableIdsC4 = new int[] { 16842752, 16842970, 2130969037, 2130969038, 2130969200 };
    styleableIdsD4 = new int[] { 16842964, 2130968640, 2130968641 };
    // The final assignment in the block. Like styleableIdsT, A2 and UpperG2, this array holds only
    // eight-digit ids. Its three entries allow positions 0 to 2.
    styleableIdsE4 = new int[] { 16842960, 16842994, 16842995 };
  }
}
