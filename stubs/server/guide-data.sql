-- The guide's content served by GuideServer: Otwock county. Types: 1 place, 2 trip, 3 article.
INSERT INTO category VALUES
 (1, NULL, 'PLACE', 'Zwiedzanie', 'http://localhost:8765/img/c1.png'),
 (2, 1, 'PLACE', 'Zabytki', 'http://localhost:8765/img/c2.png'),
 (3, 1, 'PLACE', 'Muzea', 'http://localhost:8765/img/c3.png'),
 (7, 1, 'PLACE', 'Atrakcje turystyczne', 'http://localhost:8765/img/c7.png'),
 (4, NULL, 'PLACE', 'Wypoczynek', 'http://localhost:8765/img/c4.png'),
 (5, 4, 'PLACE', 'Przyroda', 'http://localhost:8765/img/c5.png'),
 (6, 4, 'PLACE', 'Noclegi', 'http://localhost:8765/img/c6.png'),
 (10, NULL, 'TRIP', 'Szlaki piesze', 'http://localhost:8765/img/c10.png'),
 (11, NULL, 'TRIP', 'Szlaki rowerowe', 'http://localhost:8765/img/c11.png');

INSERT INTO item(id, type, category_id, name, description, weight, recommended, latitude, longitude, address, postal_code, city, email, phone, www, image) VALUES
 (101, 1, 2, 'Willa Zofiówka', '<p>Willa w stylu świdermajer.</p>', 5, 1, 52.1135, 21.2613, 'ul. Reymonta 6', '05-400', 'Otwock', NULL, NULL, NULL, 'http://localhost:8765/img/zofiowka.jpg'),
 (102, 1, 3, 'Muzeum Ziemi Otwockiej', '<p>Historia miasta.</p>', 4, 0, 52.1060, 21.2590, 'ul. Armii Krajowej 2', '05-400', 'Otwock', 'muzeum@example.pl', '22 779 20 00, 22 779 20 01', 'www.example.pl/muzeum', NULL),
 (103, 1, 5, 'Rezerwat Świder', '<p>Dolina rzeki Świder.</p>', 3, 1, 52.1200, 21.2400, '', '05-400', 'Otwock', NULL, NULL, NULL, NULL),
 (104, 1, 7, 'Pałac w Karczewie', '<p>Dawna rezydencja.</p>', 2, 0, 52.0800, 21.2500, 'ul. Warszawska 1', '05-480', 'Karczew', NULL, '22 780 65 00', NULL, NULL),
 (105, 1, 7, 'Plaża nad Świdrem', '<p>Piaszczysta plaża.</p>', 1, 1, 52.1050, 21.2800, '', '05-400', 'Otwock', NULL, NULL, NULL, NULL),
 (106, 1, 6, 'Pensjonat Sosnowy', '<p>Nocleg wśród sosen.</p>', 0, 0, 52.1360, 21.2340, 'ul. Sosnowa 3', '05-420', 'Józefów', 'pensjonat@example.pl', '600 100 200', 'http://www.example.pl', NULL);

INSERT INTO item(id, type, category_id, name, description, weight, recommended, latitude, longitude, distance, duration, image) VALUES
 (201, 2, 10, 'Szlak nadświdrzański', '<p>Wzdłuż Świdra.</p>', 2, 1, 52.1200, 21.2400, 8500, 9000, 'http://localhost:8765/img/swider.jpg'),
 (202, 2, 11, 'Rowerem przez Otwock', '<p>Pętla po mieście.</p>', 1, 0, 52.1060, 21.2590, 15000, 3600, NULL),
 (203, 2, 10, 'Spacer po Józefowie', '<p>Krótki spacer.</p>', 0, 0, 52.1360, 21.2340, 4000, 4800, NULL);

INSERT INTO item(id, type, name, slug, description, weight) VALUES
 (301, 3, 'O powiecie', 'o-powiecie', '<p>Powiat nad Wisłą.</p>', 2),
 (302, 3, 'Historia Otwocka', 'historia', '<p>Dawne uzdrowisko.</p>', 1),
 (303, 3, 'O aplikacji', 'app-info', '<p>Przewodnik po powiecie.</p>', 0);

INSERT INTO multimedia VALUES
 (101, 'http://localhost:8765/img/zofiowka-1.jpg', 'Willa od frontu', NULL),
 (101, 'http://localhost:8765/img/zofiowka-2.jpg', 'Weranda', NULL),
 (102, 'http://localhost:8765/img/muzeum.jpg', 'Sala wystawowa', NULL),
 (301, 'http://localhost:8765/img/powiat.jpg', 'Wisła', NULL);

INSERT INTO trip_place VALUES
 (201, 103, 1), (201, 101, 2), (201, 105, 3), (202, 102, 1), (202, 104, 2), (203, 106, 1);

INSERT INTO segment VALUES
 (201, 1, '52.1200,21.2400;52.1150,21.2500;52.1135,21.2613'),
 (201, 2, '52.1135,21.2613;52.1050,21.2800'),
 (202, 1, '52.1060,21.2590;52.0800,21.2500;52.0900,21.2700;52.1060,21.2590'),
 (203, 1, '52.1360,21.2340;52.1320,21.2400;52.1290,21.2350');
