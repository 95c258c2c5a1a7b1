/*
 * Holds one value and the links to its neighbours for a doubly linked structure. Callers keep the
 * links consistent themselves, since setNext and setPrev never touch the other item.
 */
package cise.utils.struct;

/**
 * Class to create item to be inserted in a doubly linked data structure
 *
 */
public class Item
{
    private Object obj;
    /**
     * Null at the end of a chain.
     */
    private Item next;
    private Item prev;

    public Item(Object o)
    {
        obj = o;
        prev = null;
        next = null;
    }

    public Item()
    {
        obj = null;
        prev = null;
        next = null;
    }

    public Object get()
    {
        return obj;
    }

    public void set(Object o)
    {
        obj = o;
    }

    public Item getNext()
    {
        return next;
    }

     public Item getPrev()
    {
        return prev;
    }

    public void setNext(Item i)
    {
        next = i;

    }
     public void setPrev(Item i)
    {
        prev = i;
        
    }

}
