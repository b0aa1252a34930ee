/*
 * Mutable holder for one int; the two-argument constructor stores only value.
 */
package Greh;

public final class IntHolder
{
    public int value;

    public IntHolder()
    {
    }

    public IntHolder(int value, int intflag)
    {
        this.value = value;
    }
}
