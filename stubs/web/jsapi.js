// Sustituto local del script de graficas que las clases de client/chart cargaban de internet.
// Ofrece google.load (llama de inmediato al callback), una tabla de datos y las graficas que
// usa la aplicacion; cada grafica dibuja sus renglones como una tabla HTML sencilla, con una
// barra proporcional para las columnas numericas.
(function () {
	var google = window.google = window.google || {};

	google.load = function (api, version, settings) {
		if (settings && settings.callback)
			setTimeout(settings.callback, 0);
	};

	function DataTable() {
		this.columns = [];
		this.rows = [];
	}
	DataTable.prototype.addColumn = function (type, label) {
		this.columns.push({ type: type, label: label || '' });
		for (var r = 0; r < this.rows.length; r++)
			this.rows[r].push(null);
		return this.columns.length - 1;
	};
	DataTable.prototype.addRows = function (count) {
		for (var i = 0; i < count; i++)
			this.addRow();
		return this.rows.length - 1;
	};
	DataTable.prototype.addRow = function () {
		var row = [];
		for (var c = 0; c < this.columns.length; c++)
			row.push(null);
		this.rows.push(row);
		return this.rows.length - 1;
	};
	DataTable.prototype.setValue = function (row, column, value) {
		this.rows[row][column] = value;
	};
	DataTable.prototype.setCell = function (row, column, value, formattedValue) {
		this.rows[row][column] = formattedValue != null ? formattedValue : value;
	};
	DataTable.prototype.setFormattedValue = DataTable.prototype.setValue;
	DataTable.prototype.getValue = function (row, column) {
		return this.rows[row][column];
	};
	DataTable.prototype.getFormattedValue = function (row, column) {
		var value = this.rows[row][column];
		return value == null ? '' : String(value);
	};
	DataTable.prototype.getNumberOfRows = function () {
		return this.rows.length;
	};
	DataTable.prototype.getNumberOfColumns = function () {
		return this.columns.length;
	};
	DataTable.prototype.getColumnLabel = function (column) {
		return this.columns[column].label;
	};
	DataTable.prototype.getColumnType = function (column) {
		return this.columns[column].type;
	};

	function text(value) {
		return String(value == null ? '' : value).replace(/&/g, '&amp;').replace(/</g, '&lt;');
	}

	function Chart(element) {
		this.element = element;
	}
	Chart.prototype.draw = function (data, options) {
		var max = {};
		for (var c = 0; c < data.columns.length; c++) {
			max[c] = 0;
			for (var r = 0; r < data.rows.length; r++)
				if (data.columns[c].type == 'number')
					max[c] = Math.max(max[c], Math.abs(Number(data.rows[r][c]) || 0));
		}
		var html = '<table class="chartTable list"><tr>';
		for (c = 0; c < data.columns.length; c++)
			html += '<th class="listHeaderCell">' + text(data.columns[c].label) + '</th>';
		html += '</tr>';
		for (r = 0; r < data.rows.length; r++) {
			html += '<tr>';
			for (c = 0; c < data.columns.length; c++) {
				var value = data.rows[r][c];
				html += '<td class="listCell">' + text(value);
				if (data.columns[c].type == 'number' && max[c] > 0)
					html += '<div class="chartBar" style="background:#1E88E5;height:10px;width:'
						+ Math.round(200 * Math.abs(Number(value) || 0) / max[c]) + 'px"></div>';
				html += '</td>';
			}
			html += '</tr>';
		}
		this.element.innerHTML = html + '</table>';
	};

	google.visualization = {
		DataTable: DataTable,
		BarChart: Chart,
		ColumnChart: Chart,
		PieChart: Chart,
		Gauge: Chart,
		Table: Chart,
		GeoMap: Chart,
		events: { addListener: function () {} }
	};
})();
