package com.raltalia.glad3.winter.landscape.common;

public enum DrawableState {
	Stopped,	// stanąłem się
	Moving,		// podążam - znam cel
	Busy,		// jestem zajęty - służę do pomocy
	Animating	// nie mogę nic innego robić - bo animuję ikonkę nad snowent objectem

}
