package cise.utils;

import java.util.Vector;

/**
 * Stack circolare di lunghezza fissa basato su un Vector: superata la
 * lunghezza, i nuovi elementi sovrascrivono quelli piu' vecchi.
 */
public class CircularStack extends Vector {
    /**
     * Default length when the no-argument constructor is used.
     */
    private int length = 4;
    /**
     * -1 means nothing pushed yet, so getHead and pop return null.
     */
    private int position = -1;
    
    public CircularStack() {
        super();
    }
    
    /**
     * 
     * @param length : lunghezza dello stack
     */
    public CircularStack(int length) {
        super();
        this.setLength(length);
    }
    
    public void setLength(int length) {
        // Zero or negative values are ignored and the previous length stays.
        if(length > 0)
            this.length = length;
    }
    
    public int getLength() {
        return this.length ;
    }
    
    /**
     * Il metodo getHead permette di conoscere quale oggeto
     * è in cima allo stack
     * 
     * @return Object : l'oggetto in cima allo stack
     */
    public Object getHead() {
        return this.getElement(this.position);
    }
    
    /**
     * Toglie dallo stack l'oggetto in cima
     * 
     * @return Object l'oggetto rimosso
     */
    public Object pop() {
        Object obj = null;
        if(this.position >= 0) {
            obj = this.getElement(this.position);
            // pop never removes elements: from index 0 it wraps to the last slot, so repeated pops
            // cycle through old entries and never return null again.
            if(this.position == 0)
                this.position = super.size() -1;
            else
                this.position-- ;
        }
        return obj;
    }
    
    /**
     * Aggiunge un oggetto nella posizione successiva alla cima dello stack,
     * sostituendo l'oggetto eventualmente gia' presente in quella posizione
     * 
     * @param o oggetto da aggiungere
     * 
     * @return sempre true
     */
    public boolean push(Object o) {
        this.position ++;
        // Wraps to 0 after length pushes, so the push after that overwrites the oldest slot.
        if(this.position == this.length)
            this.position = 0;
        try {
            super.setElementAt(o, this.position);
        }
        // Viene intercettata l'eccezione di superamento del limite 
        // di lungheza del Vector, quindi viene inserito all'interno
        // del Vectyor l'oggetto passato come parametro, (tale operazione
        // si ha solo quanto il Vector non ha ancora raggiunto la sua massima 
        // lungheza quindi si amplierà di una lunghezza 1)
        catch(Exception e) {
            super.add(o);
        }
        return true;
    }
    
    public Object getElement(int position) {
        if(position >= 0)
            return super.elementAt(position % this.length);
        return null;
    }
    
    public Object getElement(String position) {
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        return this.getElement(Integer.valueOf(position).intValue());
    }
}
