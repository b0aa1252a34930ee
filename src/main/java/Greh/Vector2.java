/*
 * Mutable float pair, used as an output point by Geometry's nearest-point and projection helpers.
 */
package Greh;

public final class Vector2 {
    
    public float x = 0.0f;
    public float y = 0.0f;
    
    
    public Vector2() {
        
        x = 0.0f;
        
    }
    
    public final void set(float newX, float newY) {
        
        x = newX;
        y = newY;
        
    }
    
}
