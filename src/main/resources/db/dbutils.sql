-- Tabelle di cise.db (motore di ricerca) e relazione con membri in lingua per DBEntity/DBRelation
CREATE SCHEMA IF NOT EXISTS PORTALOWNER;
CREATE TABLE PORTALOWNER.SE_SCARTOPAROLE (
	PAROLA VARCHAR2(100),
	PRIMARY KEY (PAROLA)
);
INSERT INTO PORTALOWNER.SE_SCARTOPAROLE (PAROLA) VALUES ('il'), ('lo'), ('la'), ('i'), ('gli'), ('le'),
	('un'), ('uno'), ('una'), ('di'), ('a'), ('da'), ('in'), ('con'), ('su'), ('per'), ('tra'), ('fra'),
	('e'), ('o'), ('del'), ('della'), ('dei'), ('delle'), ('al'), ('alla'), ('nel'), ('nella'), ('che');
-- sezioni statiche (chiave con LANG) legate agli articoli: nome scritto REL_B_A rispetto a ARTICOLI;
-- ID_SEZSTATICA non ha chiave esterna (SEZSTATICHE ha chiave ID+LANG): si passa con loadRelationAndReferences
CREATE TABLE PORTALOWNER.REL_SEZSTATICHE_ARTICOLI (
	ID_SEZSTATICA DECIMAL,
	ID_ARTICOLO DECIMAL,
	PRIMARY KEY (ID_SEZSTATICA, ID_ARTICOLO),
	FOREIGN KEY (ID_ARTICOLO) REFERENCES PORTALOWNER.ARTICOLI ON DELETE CASCADE
);
