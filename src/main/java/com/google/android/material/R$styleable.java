/*
 * Holds only public static final data: int arrays, each with its elements in ascending order, and
 * scalar int constants, with no methods and no way to create an instance. Readers take values
 * straight from the fields, so no call order is needed. The arrays are built once, when the class
 * is first initialized. The scalars are compile-time constants that the compiler copies into any
 * class that reads them. The only state shared between callers is the contents of the arrays,
 * which the language still lets any caller overwrite in place, so a write there would be seen by
 * every other reader.
 */
package com.google.android.material;

public final class R$styleable {
  /**
   * Has 22 elements in ascending order: three smaller values, then nineteen larger ones. It ends
   * with the pair 2130969530, 2130969533, which also makes up the whole of M2 and appears in N1,
   * W, f5, g3 and k1. Sorting puts that pair at a different position in each array (20 and 21
   * here, 13 and 14 in k1), so a position found in one array does not carry over to another.
   * Reading any element forces the class to initialize, which is when these array objects are
   * created.
   */
  public static final int[] A = {16843039, 16843040, 16843840, 2130968650, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969046, 2130969249, 2130969250, 2130969251, 2130969421, 2130969423, 2130969424, 2130969427, 2130969530, 2130969533 };
  
  /**
   * Starts a run that counts up by one from 29 at A0 to 37 at I0, then jumps to 39 at J0. Values
   * in these runs can't be worked out from their neighbours. Because this is a compile-time
   * constant, a change here reaches other classes only after they are recompiled, and reading it
   * does not initialize this class.
   */
  public static final int A0 = 29;
  
  /**
   * Has one element, so only index 0 is in range. That value is also the first element of h1.
   */
  public static final int[] A1 = {2130968663 };
  
  public static final int A2 = 5;
  
  public static final int A3 = 19;
  
  public static final int A4 = 11;
  
  public static final int A5 = 20;
  
  /**
   * Many scalars here share the same value; B, B1, G2, K2 and N0 are all 0. Nothing in this class
   * links fields with equal values, so each can be changed without touching the others.
   */
  public static final int B = 0;
  
  public static final int B0 = 30;
  
  public static final int B1 = 0;
  
  public static final int B2 = 6;
  
  public static final int B3 = 20;
  
  public static final int B4 = 12;
  
  public static final int B5 = 21;
  
  public static final int C = 1;
  
  public static final int C0 = 31;
  
  /**
   * Has two elements in ascending order, so indexes 0 and 1 are the only valid positions.
   */
  public static final int[] C1 = {2130969123, 2130969224 };
  
  public static final int C2 = 7;
  
  public static final int C3 = 21;
  
  public static final int C4 = 13;
  
  public static final int C5 = 22;
  
  public static final int D = 2;
  
  public static final int D0 = 32;
  
  public static final int D1 = 0;
  
  public static final int D2 = 8;
  
  public static final int D3 = 22;
  
  public static final int D4 = 14;
  
  public static final int D5 = 23;
  
  public static final int E = 3;
  
  public static final int E0 = 33;
  
  public static final int E1 = 1;
  
  public static final int E2 = 9;
  
  public static final int E3 = 23;
  
  public static final int E4 = 15;
  
  public static final int E5 = 24;
  
  public static final int F = 4;
  
  public static final int F0 = 34;
  
  /**
   * Three elements: two smaller values, then one larger one, in ascending order.
   */
  public static final int[] F1 = {16843017, 16843264, 2130969043 };
  
  /**
   * J2 holds the same values as this array without its middle element. So 2130969817 sits at index
   * 2 here but at index 1 in J2, which again shows that positions differ between arrays that share
   * values.
   */
  public static final int[] F2 = {2130968706, 2130968723, 2130969817 };
  
  public static final int F3 = 24;
  
  public static final int F4 = 16;
  
  public static final int F5 = 25;
  
  public static final int G = 5;
  
  public static final int G0 = 35;
  
  public static final int G1 = 0;
  
  public static final int G2 = 0;
  
  public static final int G3 = 25;
  
  public static final int G4 = 17;
  
  public static final int G5 = 26;
  
  public static final int H = 6;
  
  public static final int H0 = 36;
  
  public static final int H1 = 1;
  
  public static final int H2 = 1;
  
  public static final int H3 = 26;
  
  public static final int H4 = 18;
  
  public static final int H5 = 27;
  
  public static final int I = 7;
  
  public static final int I0 = 37;
  
  public static final int I1 = 2;
  
  public static final int I2 = 2;
  
  public static final int I3 = 27;
  
  public static final int I4 = 19;
  
  public static final int I5 = 28;
  
  public static final int J = 8;
  
  public static final int J0 = 39;
  
  public static final int[] J1 = {16843296, 2130969568, 2130969569 };
  
  public static final int[] J2 = {2130968706, 2130969817 };
  
  public static final int J3 = 30;
  
  public static final int J4 = 20;
  
  public static final int J5 = 29;
  
  public static final int K = 9;
  
  public static final int K0 = 40;
  
  public static final int K1 = 0;
  
  public static final int K2 = 0;
  
  public static final int K3 = 31;
  
  public static final int K4 = 21;
  
  public static final int K5 = 30;
  
  public static final int L = 10;
  
  public static final int L0 = 41;
  
  public static final int L1 = 1;
  
  public static final int L2 = 1;
  
  public static final int L3 = 32;
  
  public static final int L4 = 22;
  
  public static final int L5 = 31;
  
  public static final int M = 11;
  
  /**
   * Seven ascending elements. Its first four are consecutive after the first, and its last three
   * are shared in part with h2, which also holds 2130969528 and 2130969572.
   */
  public static final int[] M0 = {2130968730, 2130968751, 2130968752, 2130968753, 2130969528, 2130969571, 2130969572 };
  
  public static final int M1 = 2;
  
  /**
   * Consists of exactly the two values that close A and also appear, adjacent and in the same
   * order, in N1, W, f5, g3 and k1.
   */
  public static final int[] M2 = {2130969530, 2130969533 };
  
  public static final int M3 = 33;
  
  public static final int M4 = 23;
  
  public static final int M5 = 32;
  
  public static final int N = 12;
  
  public static final int N0 = 0;
  
  /**
   * Has 21 elements: six smaller values, then fifteen larger ones. Its indexes 1 to 4 hold the
   * same four values as indexes 0 to 3 of u2. The shared pair from M2 sits at indexes 17 and 18.
   */
  public static final int[] N1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968867, 2130968940, 2130969073, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969506, 2130969530, 2130969533, 2130969623, 2130969624 };
  
  public static final int N2 = 0;
  
  public static final int N3 = 34;
  
  public static final int N4 = 24;
  
  public static final int N5 = 33;
  
  public static final int O = 13;
  
  public static final int O0 = 1;
  
  public static final int O1 = 0;
  
  public static final int O2 = 1;
  
  public static final int[] O3 = {2130969280 };
  
  public static final int O4 = 25;
  
  public static final int O5 = 34;
  
  public static final int P = 14;
  
  public static final int P0 = 2;
  
  public static final int P1 = 1;
  
  /**
   * T2 ends with the same two values as this array, 16844159 then 2130969223, and differs only in
   * its first element. Ascending order holds in both because each first element is the smallest.
   */
  public static final int[] P2 = {16843958, 16844159, 2130969223 };
  
  public static final int P3 = 0;
  
  /**
   * Has 16 elements: twelve from the smaller range, then four larger ones, all ascending. Adding a
   * value means placing it at its sorted position, which moves every later element up by one
   * index.
   */
  public static final int[] P4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969031, 2130969040, 2130969686, 2130969735 };
  
  public static final int P5 = 35;
  
  public static final int Q = 15;
  
  public static final int Q0 = 3;
  
  public static final int Q1 = 2;
  
  public static final int Q2 = 0;
  
  public static final int[] Q3 = {2130969094 };
  
  public static final int Q4 = 0;
  
  public static final int Q5 = 36;
  
  public static final int R = 16;
  
  public static final int R0 = 4;
  
  public static final int R1 = 3;
  
  public static final int R2 = 1;
  
  public static final int R3 = 0;
  
  public static final int R4 = 1;
  
  public static final int R5 = 37;
  
  public static final int S = 17;
  
  public static final int S0 = 5;
  
  public static final int S1 = 4;
  
  public static final int S2 = 2;
  
  public static final int[] S3 = {2130968670 };
  
  public static final int S4 = 2;
  
  public static final int S5 = 38;
  
  public static final int T = 18;
  
  public static final int T0 = 6;
  
  public static final int T1 = 5;
  
  /**
   * Its first element, 16842804, is also the first element of W and of t6.
   */
  public static final int[] T2 = {16842804, 16844159, 2130969223 };
  
  public static final int T3 = 0;
  
  public static final int T4 = 3;
  
  public static final int T5 = 39;
  
  public static final int U = 19;
  
  public static final int[] U0 = {2130968769, 2130968772 };
  
  public static final int U1 = 6;
  
  public static final int U2 = 0;
  
  public static final int[] U3 = {2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872 };
  
  public static final int U4 = 4;
  
  public static final int U5 = 40;
  
  public static final int V = 20;
  
  public static final int V0 = 0;
  
  public static final int V1 = 7;
  
  public static final int V2 = 1;
  
  public static final int V3 = 0;
  
  public static final int V4 = 5;
  
  public static final int V5 = 41;
  
  /**
   * Has 42 elements, the second largest array here after f5. Its first seven values come from the
   * smaller range. The shared pair from M2 is at indexes 37 and 38, followed by three larger
   * values.
   */
  public static final int[] W = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968731, 2130968732, 2130968736, 2130968737, 2130968740, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968755, 2130968756, 2130968757, 2130968759, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968956, 2130969058, 2130969074, 2130969078, 2130969506, 2130969530, 2130969533, 2130969560, 2130969726, 2130969736 };
  
  public static final int W0 = 1;
  
  public static final int W1 = 8;
  
  public static final int W2 = 2;
  
  public static final int W3 = 1;
  
  public static final int W4 = 6;
  
  public static final int W5 = 42;
  
  public static final int X = 0;
  
  public static final int[] X0 = {2130968770, 2130969280, 2130969529 };
  
  public static final int X1 = 9;
  
  public static final int[] X2 = {2130968771, 2130969133 };
  
  public static final int X3 = 2;
  
  public static final int X4 = 7;
  
  public static final int X5 = 43;
  
  public static final int Y = 1;
  
  public static final int Y0 = 0;
  
  public static final int Y1 = 10;
  
  public static final int Y2 = 0;
  
  public static final int Y3 = 3;
  
  public static final int Y4 = 8;
  
  public static final int Y5 = 44;
  
  public static final int Z = 2;
  
  public static final int Z0 = 1;
  
  public static final int Z1 = 11;
  
  public static final int Z2 = 1;
  
  public static final int Z3 = 4;
  
  public static final int Z4 = 9;
  
  public static final int Z5 = 45;
  
  /**
   * Eight ascending elements: three from the smaller range, then five larger values.
   */
  public static final int[] a = {16842964, 16843919, 16844096, 2130968940, 2130968970, 2130969219, 2130969220, 2130969621 };
  
  public static final int a0 = 3;
  
  public static final int a1 = 2;
  
  public static final int a2 = 12;
  
  public static final int[] a3 = {2130969244, 2130969246, 2130969402, 2130969640, 2130969758 };
  
  public static final int a4 = 5;
  
  public static final int a5 = 10;
  
  /**
   * Starts a run that rises by one from 46 at a6 to 56 at k6, then jumps to 59 at l6 and continues
   * by one up to 66 at s6.
   */
  public static final int a6 = 46;
  
  public static final int b = 0;
  
  public static final int b0 = 4;
  
  public static final int[] b1 = {2130968784, 2130968940, 2130968980, 2130969058, 2130969560, 2130969566 };
  
  public static final int b2 = 13;
  
  public static final int b3 = 0;
  
  public static final int b4 = 6;
  
  public static final int b5 = 12;
  
  public static final int b6 = 47;
  
  public static final int c = 1;
  
  public static final int c0 = 5;
  
  public static final int c1 = 0;
  
  public static final int c2 = 14;
  
  public static final int c3 = 1;
  
  public static final int c4 = 7;
  
  public static final int c5 = 14;
  
  public static final int c6 = 48;
  
  public static final int d = 2;
  
  public static final int d0 = 6;
  
  public static final int d1 = 2;
  
  public static final int d2 = 15;
  
  public static final int d3 = 2;
  
  public static final int d4 = 8;
  
  /**
   * Has a single element, so 0 is the only valid index.
   */
  public static final int[] d5 = {2130969730 };
  
  public static final int d6 = 49;
  
  public static final int e = 3;
  
  public static final int e0 = 7;
  
  public static final int e1 = 3;
  
  public static final int e2 = 16;
  
  public static final int e3 = 3;
  
  public static final int e4 = 9;
  
  public static final int e5 = 0;
  
  public static final int e6 = 50;
  
  public static final int f = 4;
  
  public static final int f0 = 8;
  
  public static final int f1 = 4;
  
  public static final int f2 = 19;
  
  public static final int f3 = 4;
  
  public static final int[] f4 = {16843039, 2130968610, 2130968626, 2130968647, 2130968650, 2130968651, 2130968940, 2130969290 };
  
  /**
   * Has 67 elements, the largest array in this class. It opens with seven smaller values and holds
   * the shared pair from M2 at indexes 57 and 58. Every array in the class is sorted ascending, so
   * an edit here that broke that order would make this array the only exception.
   */
  public static final int[] f5 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968971, 2130969052, 2130969053, 2130969054, 2130969055, 2130969063, 2130969064, 2130969066, 2130969067, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969463, 2130969464, 2130969465, 2130969474, 2130969475, 2130969476, 2130969530, 2130969533, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969644, 2130969645, 2130969646 };
  
  public static final int f6 = 51;
  
  public static final int g = 5;
  
  public static final int g0 = 9;
  
  public static final int g1 = 5;
  
  public static final int g2 = 20;
  
  /**
   * Has 35 elements: four from the smaller range, then 31 larger values. The shared pair from M2
   * is at indexes 28 and 29.
   */
  public static final int[] g3 = {16842931, 16842964, 16842973, 16843039, 2130968677, 2130968911, 2130968912, 2130968931, 2130968940, 2130969050, 2130969100, 2130969104, 2130969106, 2130969107, 2130969108, 2130969109, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969126, 2130969129, 2130969130, 2130969328, 2130969530, 2130969533, 2130969634, 2130969635, 2130969636, 2130969637, 2130969781 };
  
  public static final int g4 = 0;
  
  public static final int g5 = 0;
  
  public static final int g6 = 52;
  
  public static final int h = 6;
  
  public static final int h0 = 10;
  
  public static final int[] h1 = {2130968663, 2130968664 };
  
  public static final int[] h2 = {2130968729, 2130969528, 2130969572 };
  
  public static final int h3 = 0;
  
  public static final int h4 = 1;
  
  public static final int h5 = 1;
  
  public static final int h6 = 53;
  
  public static final int i = 7;
  
  public static final int i0 = 11;
  
  public static final int i1 = 0;
  
  public static final int i2 = 0;
  
  public static final int i3 = 1;
  
  public static final int i4 = 2;
  
  public static final int i5 = 2;
  
  public static final int i6 = 54;
  
  public static final int[] j = {2130969216, 2130969217, 2130969218 };
  
  public static final int j0 = 12;
  
  public static final int j1 = 1;
  
  public static final int j2 = 1;
  
  public static final int j3 = 2;
  
  public static final int j4 = 3;
  
  public static final int j5 = 3;
  
  public static final int j6 = 55;
  
  public static final int k = 0;
  
  public static final int k0 = 13;
  
  /**
   * Has 17 elements: one smaller value, then sixteen larger ones. The shared pair from M2 is at
   * indexes 13 and 14.
   */
  public static final int[] k1 = {16842766, 2130968650, 2130968651, 2130968674, 2130968940, 2130968956, 2130968992, 2130968993, 2130969058, 2130969072, 2130969294, 2130969478, 2130969506, 2130969530, 2130969533, 2130969560, 2130969815 };
  
  public static final int k2 = 2;
  
  public static final int k3 = 3;
  
  public static final int k4 = 4;
  
  public static final int k5 = 4;
  
  public static final int k6 = 56;
  
  public static final int l = 1;
  
  public static final int l0 = 14;
  
  public static final int l1 = 0;
  
  public static final int[] l2 = {16843277, 2130968893, 2130968894, 2130968895, 2130968896, 2130969408, 2130969486, 2130969845, 2130969846, 2130969847 };
  
  public static final int l3 = 4;
  
  public static final int l4 = 5;
  
  public static final int l5 = 5;
  
  public static final int l6 = 59;
  
  public static final int m = 2;
  
  public static final int m0 = 15;
  
  public static final int m1 = 1;
  
  public static final int m2 = 1;
  
  public static final int m3 = 5;
  
  public static final int m4 = 6;
  
  public static final int m5 = 6;
  
  public static final int m6 = 60;
  
  public static final int[] n = {2130968642, 2130968652, 2130968653, 2130968655, 2130968656, 2130968657, 2130969070, 2130969071, 2130969292, 2130969409, 2130969823, 2130969824 };
  
  public static final int n0 = 16;
  
  public static final int n1 = 2;
  
  public static final int n2 = 2;
  
  public static final int n3 = 6;
  
  public static final int n4 = 7;
  
  public static final int n5 = 7;
  
  public static final int n6 = 61;
  
  public static final int o = 0;
  
  public static final int o0 = 17;
  
  public static final int o1 = 3;
  
  public static final int o2 = 3;
  
  public static final int o3 = 7;
  
  /**
   * Has 26 elements: 22 consecutive values from 2130969653 to 2130969674, then four more with gaps
   * (2130969676, 2130969678, 2130969679, 2130969680). Its length is the difference between the two
   * ends plus one, minus the three skipped values.
   */
  public static final int[] o4 = {2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969676, 2130969678, 2130969679, 2130969680 };
  
  public static final int o5 = 8;
  
  public static final int o6 = 62;
  
  public static final int p = 1;
  
  public static final int p0 = 18;
  
  public static final int p1 = 4;
  
  public static final int p2 = 4;
  
  public static final int p3 = 8;
  
  public static final int p4 = 0;
  
  public static final int p5 = 9;
  
  public static final int p6 = 63;
  
  public static final int q = 2;
  
  public static final int q0 = 19;
  
  public static final int q1 = 5;
  
  public static final int q2 = 6;
  
  public static final int q3 = 9;
  
  public static final int q4 = 1;
  
  public static final int q5 = 10;
  
  public static final int q6 = 64;
  
  public static final int r = 3;
  
  public static final int r0 = 20;
  
  public static final int r1 = 6;
  
  public static final int r2 = 7;
  
  public static final int r3 = 10;
  
  public static final int r4 = 2;
  
  public static final int r5 = 11;
  
  public static final int r6 = 65;
  
  public static final int s = 4;
  
  public static final int s0 = 21;
  
  public static final int s1 = 7;
  
  public static final int s2 = 8;
  
  public static final int s3 = 11;
  
  public static final int s4 = 3;
  
  public static final int s5 = 12;
  
  public static final int s6 = 66;
  
  public static final int t = 5;
  
  public static final int t0 = 22;
  
  public static final int t1 = 8;
  
  public static final int t2 = 9;
  
  public static final int t3 = 12;
  
  public static final int t4 = 4;
  
  public static final int t5 = 13;
  
  /**
   * Three ascending elements, led by the same value that opens T2 and W.
   */
  public static final int[] t6 = {16842804, 2130968954, 2130968955 };
  
  public static final int u = 6;
  
  public static final int u0 = 23;
  
  public static final int u1 = 9;
  
  /**
   * Has ten elements. Its first four match indexes 1 to 4 of N1, and its last, 2130969129, also
   * appears in g3.
   */
  public static final int[] u2 = {16843191, 16843192, 16843193, 16843194, 2130969102, 2130969116, 2130969117, 2130969124, 2130969125, 2130969129 };
  
  public static final int u3 = 13;
  
  public static final int u4 = 5;
  
  public static final int u5 = 14;
  
  public static final int u6 = 0;
  
  public static final int v = 7;
  
  public static final int v0 = 24;
  
  public static final int v1 = 10;
  
  public static final int v2 = 0;
  
  public static final int v3 = 14;
  
  public static final int v4 = 6;
  
  public static final int v5 = 15;
  
  public static final int v6 = 1;
  
  public static final int w = 8;
  
  public static final int w0 = 25;
  
  public static final int w1 = 11;
  
  public static final int w2 = 1;
  
  public static final int w3 = 15;
  
  public static final int w4 = 7;
  
  public static final int w5 = 16;
  
  public static final int w6 = 2;
  
  public static final int x = 9;
  
  public static final int x0 = 26;
  
  public static final int x1 = 12;
  
  public static final int x2 = 2;
  
  public static final int x3 = 16;
  
  public static final int x4 = 8;
  
  public static final int x5 = 17;
  
  public static final int y = 10;
  
  public static final int y0 = 27;
  
  /**
   * Breaks the one-step pattern of its series, going from 12 at x1 to 15 here, so this value too
   * must be read as written rather than inferred.
   */
  public static final int y1 = 15;
  
  public static final int y2 = 3;
  
  public static final int y3 = 17;
  
  public static final int y4 = 9;
  
  public static final int y5 = 18;
  
  public static final int z = 11;
  
  public static final int z0 = 28;
  
  public static final int z1 = 16;
  
  public static final int z2 = 4;
  
  public static final int z3 = 18;
  
  public static final int z4 = 10;
  
  public static final int z5 = 19;
  
  /**
   * Being private, this constructor means that, together with the final class, no code outside can
   * create an instance or a subclass. All use therefore goes through the static fields.
   */
  private R$styleable() {}
}
