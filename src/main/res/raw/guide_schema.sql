DROP TABLE IF EXISTS category;
CREATE TABLE category(id INTEGER PRIMARY KEY, parent_id INTEGER, type TEXT NOT NULL, name TEXT NOT NULL, icon TEXT);
DROP TABLE IF EXISTS item;
CREATE TABLE item(id INTEGER PRIMARY KEY, type INTEGER NOT NULL, category_id INTEGER, name TEXT NOT NULL, slug TEXT,
    description TEXT, weight INTEGER DEFAULT 0, recommended INTEGER DEFAULT 0, latitude REAL, longitude REAL, address TEXT,
    postal_code TEXT, city TEXT, email TEXT, phone TEXT, www TEXT, distance INTEGER, duration INTEGER, image TEXT);
DROP TABLE IF EXISTS multimedia;
CREATE TABLE multimedia(item_id INTEGER NOT NULL, url TEXT NOT NULL, description TEXT, role TEXT);
DROP TABLE IF EXISTS trip_place;
CREATE TABLE trip_place(trip_id INTEGER NOT NULL, place_id INTEGER NOT NULL, position INTEGER NOT NULL);
DROP TABLE IF EXISTS segment;
CREATE TABLE segment(trip_id INTEGER NOT NULL, position INTEGER NOT NULL, points TEXT NOT NULL);
