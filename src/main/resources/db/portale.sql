-- Database del portale (stand-in H2 in modo Oracle): uno script per modulo
RUNSCRIPT FROM 'classpath:db/geografia.sql';
RUNSCRIPT FROM 'classpath:db/generali.sql';
RUNSCRIPT FROM 'classpath:db/aziende.sql';
RUNSCRIPT FROM 'classpath:db/auth.sql';
RUNSCRIPT FROM 'classpath:db/template.sql';
RUNSCRIPT FROM 'classpath:db/caleventi.sql';
RUNSCRIPT FROM 'classpath:db/etica.sql';
RUNSCRIPT FROM 'classpath:db/ponte.sql';
RUNSCRIPT FROM 'classpath:db/congiuntura.sql';
RUNSCRIPT FROM 'classpath:db/lispre.sql';
RUNSCRIPT FROM 'classpath:db/impexp.sql';
RUNSCRIPT FROM 'classpath:db/dbutils.sql';
