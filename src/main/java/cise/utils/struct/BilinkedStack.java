/*
 * Keeps a stack of doubly linked items plus a cursor that can walk back and forth over them. Push
 * adds the new item after the cursor and makes it both the top and the cursor, so anything past
 * the cursor is cut off. Pop and read put the cursor back on the top.
 */
package cise.utils.struct;

import cise.utils.Logger;

/**
 * This Stack uses items with double links
 *
 * @see Item
 */
public class BilinkedStack
{
    private Item last;	
    private Item first;
    /**
     * Null exactly when the stack is empty; otherwise some item between first and last.
     */
    private Item position;  //actually element pointed by the spider

    public BilinkedStack()
    {
        position = null;
        first = null;
        last = null;
    }

    public void push(Object ob)
    {
        Item temp = new Item(ob);
        if (first == null)
            first = temp;
        else{
            cleanNext(position.getNext());  //update movment
            // The new item is linked after the cursor, not after last, so every item past the
            // cursor is lost: with A, B and C pushed and getPrev moving to B, pushing D leaves A,
            // B, D.
            position.setNext(temp);
            temp.setPrev(position);
        }
        last = temp;
        position = last;
    }

    public Object pop()
    {
        // Null comes back both for an empty stack and for a stored null value.
        if (last == null) return null;

        Object ob = last.get();
        last = last.getPrev();
        position = last;
        // First is cleared when the last item goes, because isEmpty tests only first.
        if(last == null)
            first = null;
        else
            last.setNext(null);
        Logger.write(this, "pop dell'oggetto " + ob);
        return ob;
    }

    public Object read()
    {
        if (last == null)  return null;

        Object ob = last.get();
        position = last;
        Logger.write(this,"READ dell'oggetto " + ob);
        return ob;
    }

    public boolean isEmpty()
    {
        if (first == null)
            return true;
        return false;
    }

    public Object getNext()
    {
        if (position == null) return null;
        // With no neighbour the cursor stays put and null is returned, so the cursor never becomes
        // null while items exist.
        return moveposition(position.getNext());
    }

    public Object getPrev()
    {
        if (position == null) return null;
        return moveposition(position.getPrev());
    }

    public void emptyStack()
    {
        while(!isEmpty()){
            pop();
        }
    }

    // walks the items following the given one, dropping each reference
    private void cleanNext(Item clean)
    {
        while(clean != null){
            Item i = clean.getNext();
            clean = null;
            clean = i;
        }
    }

    private Object moveposition(Item i)
    {
        if(i != null)
        position = i;
        else return null;
            
        return position.get();

    }

}
