-- The database and its user, as conf/application.conf names them (run as MariaDB's root).
CREATE DATABASE IF NOT EXISTS ceavem CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'ceavem'@'localhost' IDENTIFIED BY 'ceavem';
GRANT ALL ON *.* TO 'ceavem'@'localhost';
