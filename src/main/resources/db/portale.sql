-- Database del portale (stand-in H2 in modo Oracle): uno script per modulo
RUNSCRIPT FROM 'classpath:db/geografia.sql';
RUNSCRIPT FROM 'classpath:db/generali.sql';
RUNSCRIPT FROM 'classpath:db/auth.sql';
RUNSCRIPT FROM 'classpath:db/template.sql';
RUNSCRIPT FROM 'classpath:db/caleventi.sql';
RUNSCRIPT FROM 'classpath:db/etica.sql';
RUNSCRIPT FROM 'classpath:db/dbutils.sql';
