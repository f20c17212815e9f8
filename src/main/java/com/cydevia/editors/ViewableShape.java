package com.cydevia.editors;

/**
 * A shape that a component can draw, such as the Direction arrow of the spinner buttons.
 */
public interface ViewableShape {
}
