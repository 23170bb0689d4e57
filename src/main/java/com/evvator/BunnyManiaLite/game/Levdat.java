package com.evvator.BunnyManiaLite.game;

/**
 * Level data: the names of the levels, indexed by level number (0 is unused).
 */
public class Levdat
{
	public static final int		WORLDS			= 5;
	public static final int		LEVELS_PER_WORLD	= 4;

	public static final String[]	mapnames		= { "",
		"Carrot Field", "Clover Hill", "Old Barn", "Sunny Meadow",
		"Dark Forest", "Mushroom Ring", "Owl Hollow", "Fox Den",
		"Frozen Lake", "Snow Drift", "Ice Cave", "Polar Night",
		"Desert Dunes", "Cactus Grove", "Oasis", "Sandstorm",
		"Volcano Foot", "Lava Bridge", "Ash Valley", "Fire Peak" };
}
