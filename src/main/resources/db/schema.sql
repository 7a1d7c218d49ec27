-- Applied by both databases (BKO and POC) each time a connection opens: tables are created only
-- where absent, and the rows the drivers' fixed IDs need are inserted only where absent.
RUNSCRIPT FROM 'classpath:db/core.sql';
