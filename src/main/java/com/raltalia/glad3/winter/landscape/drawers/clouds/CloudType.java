package com.raltalia.glad3.winter.landscape.drawers.clouds;

//Small is the farthest, and xLarge --- is the closest (to the viewer)
public enum CloudType {Small, Medium, Large, XtraLarge};
