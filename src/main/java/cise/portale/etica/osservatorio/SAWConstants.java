package cise.portale.etica.osservatorio;

/**
 * Fixed database ids used across the observatory portal. The fields are public and not final, so
 * any code can reassign them at run time.
 */
public final class SAWConstants {
    // ID speciali dell'utente ADMINSAW
    public static long ID_ADMINSAW = 6493;
    
    // ID del sottoprogetto per accedere al sottoportale osservatorio
    public static long ID_PROGETTO = 8;
    
    // ID del sottoprogetto per accedere al sottoportale partner
    public static long ID_PROGETTO_PARTNER = 12;
    
    // ID del gruppo "monitori master partner"
    public static long ID_GRUPPO_MASTER_PARTNER = 181;
    
    // ID del gruppo "monitori referenti partner"
    public static long ID_GRUPPO_REFERENTE_PARTNER = 182;
}
