-- Applied by both databases (BKO and POC) each time a connection opens: tables are created only
-- where absent, and the rows the drivers' fixed IDs need are inserted only where absent.
RUNSCRIPT FROM 'classpath:db/core.sql';
RUNSCRIPT FROM 'classpath:db/stock.sql';
RUNSCRIPT FROM 'classpath:db/pay.sql';
RUNSCRIPT FROM 'classpath:db/cancel.sql';
RUNSCRIPT FROM 'classpath:db/cash.sql';
RUNSCRIPT FROM 'classpath:db/complx.sql';
